// Stand-in for cocos2d-android's CCTextureCache: asset images by name, known by their size only.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static CCTextureCache cache;
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		if (cache == null)
			cache = new CCTextureCache();
		return cache;
	}

	/** A missing image fails. */
	public CCTexture2D addImage(String name) {
		CCTexture2D t = textures.get(name);
		if (t == null) {
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				// Only the image's size is read, not its pixels, unlike cocos2d-android, which
				// loads the whole image into a texture.
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, o);
				t = new CCTexture2D(o.outWidth, o.outHeight);
			} catch (IOException e) {
				throw new RuntimeException(name, e);
			}
			textures.put(name, t);
		}
		return t;
	}
}
