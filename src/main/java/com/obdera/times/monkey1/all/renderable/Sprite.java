package com.obdera.times.monkey1.all.renderable;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.obdera.times.monkey1.all.texture.Texture;

/**
 * A loaded texture drawn with its top left at (x, y) in screen pixels, sized by scale.
 */
public class Sprite implements Renderable {
	private final Texture texture;
	private final int x, y;
	private float sx = 1, sy = 1;

	public Sprite(Texture texture, int x, int y) {
		this.texture = texture;
		this.x = x;
		this.y = y;
	}

	public void scale(float sx, float sy) {
		this.sx = sx;
		this.sy = sy;
	}

	private RectF bounds() {
		return new RectF(x, y, x + texture.bitmap.getWidth() * sx, y + texture.bitmap.getHeight() * sy);
	}

	/**
	 * Whether (px, py) falls on the scaled image.
	 */
	public boolean pointOnSprite(int px, int py) {
		return bounds().contains(px, py);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(texture.bitmap, null, bounds(), null);
	}
}
