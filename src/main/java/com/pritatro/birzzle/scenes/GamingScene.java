/*
 * Builds the play scene: it registers every sprite-frame atlas the play layers draw from, then
 * stacks the background layer under the sprite layer.
 */
package com.pritatro.birzzle.scenes;

import com.pritatro.birzzle.layers.GamingBackLayer;
import com.pritatro.birzzle.layers.GamingSpriteLayer;
import com.pritatro.birzzle.util.SceneManager;

public class GamingScene extends GameBasicScene{
	private GamingSpriteLayer layer ; 
	
	public static GamingScene scene() {
		return new GamingScene();
	}
	
	public GamingScene() {
		cache.addSpriteFrames("dropFour.plist");
		cache.addSpriteFrames("DropFive.plist");
		cache.addSpriteFrames("dropSix.plist");
		cache.addSpriteFrames("dropSixh.plist");
		cache.addSpriteFrames("dropSixv.plist");
		cache.addSpriteFrames("gameover.plist");
		cache.addSpriteFrames("pause.plist");
		cache.addSpriteFrames("gaming.plist");
		
		this.addChild(new GamingBackLayer());
		layer = new GamingSpriteLayer();
		// Publishes this layer so that SceneManager.backTo can send a back press to its pause
		// handler while playing.
		SceneManager.layer = layer;
		this.addChild(layer);
	}
	
}
