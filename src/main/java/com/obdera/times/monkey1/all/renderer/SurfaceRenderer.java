/*
 * Composes one frame: the background if set, then each renderable in insertion order, so later
 * ones paint over earlier ones; CandroidSurfaceView's drawing thread calls draw on each locked
 * canvas.
 */
package com.obdera.times.monkey1.all.renderer;

import android.graphics.Canvas;

import com.obdera.times.monkey1.all.background.Background;
import com.obdera.times.monkey1.all.renderable.Renderable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the background, then the renderables in the order added.
 */
public class SurfaceRenderer {
	/**
	 * Adding the same renderable twice draws it twice per frame.
	 */
	private final List<Renderable> renderables = new ArrayList<Renderable>();
	private Background background;

	public void addRenderable(Renderable r) {
		renderables.add(r);
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	public void draw(Canvas canvas) {
		if (background != null) {
			background.draw(canvas);
		}
		for (Renderable r : renderables) {
			r.draw(canvas);
		}
	}
}
