package com.obdera.times.monkey1.all.texture;

import java.util.ArrayList;
import java.util.List;

/**
 * The textures that TextureManager.load decodes together.
 */
public class TextureAtlas {
	final List<Texture> textures = new ArrayList<Texture>();

	public void addTexture(Texture texture) {
		textures.add(texture);
	}
}
