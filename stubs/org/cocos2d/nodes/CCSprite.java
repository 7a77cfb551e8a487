// Stand-in for cocos2d-android's CCSprite: sized by its image from assets or by its sprite frame.
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private final HashMap<String, CCAnimation> animations = new HashMap<String, CCAnimation>();

	public CCSprite() {
	}

	/** A missing image fails. */
	public CCSprite(String file) {
		CGSize s = CCTextureCache.sharedTextureCache().addImage(file).getContentSize();
		setContentSize(s.width, s.height);
	}

	/** A missing (null) frame fails. */
	public CCSprite(CCSpriteFrame frame) {
		setDisplayFrame(frame);
	}

	public static CCSprite sprite(String file) {
		return new CCSprite(file);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		setContentSize(frame.getRect().size.width, frame.getRect().size.height);
	}

	public void addAnimation(CCAnimation animation) {
		animations.put(animation.name(), animation);
	}
}
