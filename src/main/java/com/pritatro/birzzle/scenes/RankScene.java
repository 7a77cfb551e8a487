/*
 * Builds the ranking scene, loading its frame atlas before adding the rank layer.
 */
package com.pritatro.birzzle.scenes;

import com.pritatro.birzzle.layers.RankLayer;

public class RankScene extends GameBasicScene{
	public static RankScene scene() {
		return new RankScene();
	}
	
	public RankScene() {
		cache.addSpriteFrames("Rank.plist");
		this.addChild(new RankLayer());
	}
}
