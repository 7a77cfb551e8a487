package com.pritatro.birzzle.scenes;

import android.app.AlertDialog;

import com.pritatro.birzzle.layers.GameMenuBackLayer;
import com.pritatro.birzzle.layers.GamingBackLayer;

public class GameMenuScene extends GameBasicScene{
	
	AlertDialog confirmDialog;
	
	public static GameMenuScene scene() {
		return new GameMenuScene();
	}
	
	public GameMenuScene() {
		// The menu scene shows the gaming background with the menu layer over it.
		cache.addSpriteFrames("menu.plist");
		cache.addSpriteFrames("gaming.plist");
		this.addChild(new GamingBackLayer());
		this.addChild(new GameMenuBackLayer());
	}
}
