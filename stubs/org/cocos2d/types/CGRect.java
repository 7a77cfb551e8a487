// Stand-in for cocos2d-android's CGRect.
package org.cocos2d.types;

/**
 * Builds a rectangle only through make; unlike cocos2d-android's CGRect, it has no containment or
 * intersection tests.
 */
public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	private CGRect(float x, float y, float w, float h) {
		origin = CGPoint.ccp(x, y);
		size = CGSize.make(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}
}
