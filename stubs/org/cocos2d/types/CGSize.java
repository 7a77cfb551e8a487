// Stand-in for cocos2d-android's CGSize.
package org.cocos2d.types;

/**
 * Holds only width and height through make, without cocos2d-android's other size helpers.
 */
public class CGSize {
	public float width, height;

	private CGSize(float w, float h) {
		width = w;
		height = h;
	}

	public static CGSize make(float w, float h) {
		return new CGSize(w, h);
	}
}
