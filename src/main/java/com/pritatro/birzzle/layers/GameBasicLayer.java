package com.pritatro.birzzle.layers;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Base for every layer here: sprites by frame name from the shared frame cache.
 */
public class GameBasicLayer extends CCLayer {

	/**
	 * The frame's plist must already be loaded by the scene.
	 */
	protected CCSprite getNode(String name) {
		return new CCSprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name));
	}

	protected CCSprite getNode(String name, float x, float y) {
		CCSprite sprite = getNode(name);
		sprite.setPosition(x, y);
		return sprite;
	}
}
