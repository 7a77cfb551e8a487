// Stand-in for cocos2d-android's CCSpriteFrame: a rectangle of a sprite sheet.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	private final CCTexture2D texture;
	private final CGRect rect;

	CCSpriteFrame(CCTexture2D texture, CGRect rect) {
		this.texture = texture;
		this.rect = rect;
	}

	public CGRect getRect() {
		return rect;
	}
}
