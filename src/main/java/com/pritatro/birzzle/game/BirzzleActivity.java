package com.pritatro.birzzle.game;

import android.app.Activity;
import android.os.Bundle;

import com.pritatro.birzzle.util.Global;
import com.pritatro.birzzle.util.SceneManager;
import com.pritatro.birzzle.util.SoundManager;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

/**
 * Hosts the bird game on a cocos2d view. The layers reach it through the statics below.
 */
public class BirzzleActivity extends Activity {
	public static BirzzleActivity instance;
	/** The design size, 480x800, that the layers' fixed coordinates assume. */
	public static CGSize size;
	public static int GameState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector.sharedDirector().attachInView(view);
		CCDirector.sharedDirector().setScreenSize(480, 800);
		size = CCDirector.sharedDirector().winSize();
		SoundManager.sharedSoundManager().preload(this);
		GameState = Global.GAMEMENU;
		SceneManager.sharedSceneManager().replaceTo(GameState);
	}

	/**
	 * The game pauses or resumes and the rank list returns to the menu; elsewhere back leaves.
	 */
	@Override
	public void onBackPressed() {
		if (!SceneManager.sharedSceneManager().backTo())
			super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
		SoundManager.sharedSoundManager().pauseSound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		if (Game.isSound)
			SoundManager.sharedSoundManager().resumeSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}
}
