package com.pritatro.birzzle.scenes;

import android.app.AlertDialog;

public class GameMenuScene extends GameBasicScene{
	
	AlertDialog confirmDialog;
	
	public static GameMenuScene scene() {
		return new GameMenuScene();
	}
	
	public GameMenuScene() {
		// The menu scene shows a full gaming scene as its only child.
		this.addChild(new GamingScene());
	}
}
