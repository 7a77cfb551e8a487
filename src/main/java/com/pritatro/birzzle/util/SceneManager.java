/*
 * Switches between scenes by a Global sign and remembers the current and previous sign. A back
 * press while playing calls the sprite layer's pause handler, and one from the rank scene returns
 * to the menu. Any other case returns false so the caller can handle the press itself.
 */
package com.pritatro.birzzle.util;

import com.pritatro.birzzle.layers.GamingSpriteLayer;
import com.pritatro.birzzle.scenes.GameMenuScene;
import com.pritatro.birzzle.scenes.GamingScene;
import com.pritatro.birzzle.scenes.RankScene;

import org.cocos2d.nodes.CCDirector;

public class SceneManager {
	private static SceneManager _instance;
	public static GamingSpriteLayer layer;
	public static int SCENE_PRE=0;
	public static int SCENE_CURRENT=0;

	public static SceneManager sharedSceneManager() {
		if (_instance == null) {
			_instance = new SceneManager();
		}
		return _instance;
	}
	
	public void replaceTo(int sign) {
		SCENE_PRE = SCENE_CURRENT;
		SCENE_CURRENT = sign;
		// An unknown sign still updates both fields but changes no scene.
		switch (sign) {
		case Global.GAMEMENU:
			CCDirector.sharedDirector().replaceScene(GameMenuScene.scene());
			break;
		case Global.GAMING:
			CCDirector.sharedDirector().replaceScene(GamingScene.scene());
			break;
		case Global.Rank:
			CCDirector.sharedDirector().replaceScene(RankScene.scene());
			break;
			
		}
	}
	
	public boolean backTo(){
		boolean flag=false;
		switch (SCENE_CURRENT) {
		
		case Global.GAMING:
			layer.ccspauseButton(this);
			flag=true;
			break;
		case Global.Rank:
			replaceTo(Global.GAMEMENU);
			flag=true;
			break;
		default:
			break;
		}
		return flag;
	}
	
}
