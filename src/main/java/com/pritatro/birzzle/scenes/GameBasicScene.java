/*
 * Base scene giving every subclass the shared sprite-frame cache to load atlases into.
 */
package com.pritatro.birzzle.scenes;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class GameBasicScene extends CCScene{

	protected CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
	
}
