package com.obdera.times.monkey1.all.texture;

import android.graphics.Bitmap;

/**
 * An image in assets, named by its path there. Its bitmap is set by TextureManager.load.
 */
public class Texture {
	public final String path;
	public Bitmap bitmap;

	public Texture(String assetPath) {
		path = assetPath;
	}
}
