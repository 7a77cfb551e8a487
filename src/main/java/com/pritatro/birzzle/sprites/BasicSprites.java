/*
 * Base sprite class with three ways to build a sprite: empty, from a frame already in the shared
 * cache, or from an asset image file.
 */
package com.pritatro.birzzle.sprites;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * 基础的精灵类
 */
public class BasicSprites extends CCSprite{
	
	protected CCSpriteFrameCache cache;

	public static BasicSprites sprite() {
		return new BasicSprites();
	}
	
	public static BasicSprites sprite(String name) {
		// The frame must already be in the shared cache, as the scenes' addSpriteFrames calls
		// ensure.
		CCSpriteFrame sf = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name);
		return new BasicSprites(sf);
	}

	public static BasicSprites sprite_assets(String name) {
		return new BasicSprites(name);
	}
	
	protected BasicSprites() {
	};

	protected BasicSprites(CCSpriteFrame sf) {
		super(sf);
	}

	protected BasicSprites(String name) {
		super(name);
	}
}
