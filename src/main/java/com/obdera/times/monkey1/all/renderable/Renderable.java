package com.obdera.times.monkey1.all.renderable;

import android.graphics.Canvas;

/**
 * Anything SurfaceRenderer draws over the background.
 */
public interface Renderable {
	void draw(Canvas canvas);
}
