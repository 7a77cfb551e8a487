package com.obdera.times.monkey1.all.main;

import android.util.DisplayMetrics;

/**
 * Tells which part of the pet a touch falls on. The areas are fractions of the screen in the
 * middle half of its width, so they stay clear of the button columns at both sides.
 */
public class PointingStick {
	private final int w, h;

	public PointingStick(DisplayMetrics dm) {
		w = dm.widthPixels;
		h = dm.heightPixels;
	}

	/**
	 * 1 head, 2 belly, 3 left foot (screen left), 4 right foot, 0 elsewhere.
	 */
	public int touchLocale(int x, int y) {
		if (x < w / 4 || x >= w * 3 / 4 || y < h * 15 / 100 || y >= h * 9 / 10) {
			return 0;
		}
		if (y < h * 2 / 5) {
			return 1;
		}
		if (y < h * 7 / 10) {
			return 2;
		}
		return x < w / 2 ? 3 : 4;
	}
}
