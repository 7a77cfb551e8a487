package com.obdera.times.monkey1.all.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class TextureManager {
	/**
	 * Decodes every texture of the atlas from assets.
	 */
	public static void load(Context context, TextureAtlas atlas) {
		for (Texture t : atlas.textures) {
			t.bitmap = decode(context, t.path);
		}
	}

	/**
	 * Decodes one image from assets; a missing file is an error of the build, so it throws.
	 */
	public static Bitmap decode(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + path, e);
		}
	}
}
