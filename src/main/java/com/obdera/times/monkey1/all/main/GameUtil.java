package com.obdera.times.monkey1.all.main;

/**
 * Scale factors for the buttons' layout, which is written for a 480x800 screen. MainActivity
 * sets them from the display.
 */
public class GameUtil {
	/** Screen width / 480: width 480 gives 1.0. */
	public static float bitmpScaleX = 1.0f;
	/** Screen height / 800. */
	public static float bitmpScaleY = 1.0f;
	/** The buttons' own scale. */
	public static float scale_float = 1;
}
