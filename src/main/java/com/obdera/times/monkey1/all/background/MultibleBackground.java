/*
 * Layers several backgrounds as one, drawing them in array order so later ones paint over earlier
 * ones.
 */
package com.obdera.times.monkey1.all.background;

import android.graphics.Canvas;

/**
 * Draws its backgrounds in turn.
 */
public class MultibleBackground implements Background {
	private final Background[] backgrounds;

	public MultibleBackground(Background[] backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void draw(Canvas canvas) {
		// An empty array draws nothing.
		for (Background b : backgrounds) {
			b.draw(canvas);
		}
	}
}
