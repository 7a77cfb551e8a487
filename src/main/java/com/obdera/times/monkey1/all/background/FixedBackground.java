/*
 * Draws one decoded texture stretched to fill a rectangle the size of the display, measured once
 * when constructed.
 */
package com.obdera.times.monkey1.all.background;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.obdera.times.monkey1.all.texture.Texture;

/**
 * A loaded texture stretched over the whole screen.
 */
public class FixedBackground implements Background {
	private final Texture texture;
	private final Rect screen;

	public FixedBackground(Texture texture, DisplayMetrics metrics) {
		this.texture = texture;
		screen = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
	}

	@Override
	public void draw(Canvas canvas) {
		// A null source rectangle takes the whole bitmap, so texture.bitmap must already be set by
		// TextureManager.load.
		canvas.drawBitmap(texture.bitmap, null, screen, null);
	}
}
