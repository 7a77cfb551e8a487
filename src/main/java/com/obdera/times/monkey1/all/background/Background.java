/*
 * Something drawn onto the canvas first, beneath SurfaceRenderer's renderables.
 */
package com.obdera.times.monkey1.all.background;

import android.graphics.Canvas;

public interface Background {
	void draw(Canvas canvas);
}
