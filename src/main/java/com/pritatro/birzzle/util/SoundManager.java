/*
 * Maps the game's sound codes to raw audio resources and plays them through the cocos2d sound
 * engine. The map is built once, by the first sharedSoundManager call. preload then loads the two
 * background tracks as music and the rest as effects. playSound and playEffect look a code up and
 * ignore codes not in the map.
 */
package com.pritatro.birzzle.util;

import android.content.Context;

import com.obdera.times.monkey1.all.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/**
 * 这个类用于控制音乐的播放
 */
public class SoundManager {

	private static SoundManager _instance;
	/**
	 * It is static, yet it is filled in the private constructor, which runs only once through the
	 * singleton.
	 */
	private static Map<Integer, Integer> sourceSound;
	/**
	 * Codes 0 to 10 are the keys into sourceSound, and callers pass these codes, not resource ids.
	 */
	public static final int Main_bgm=0;
	public static final int Play_bgm_long=1;
	public static final int buttonclick=2;
	public static final int Pausebuttonclick=3;
	public static final int Bird_vibration=4;
	public static final int Bird_removeitem=5;
	public static final int Bird_droped=6;
	public static final int Bird_remove2=7;
	public static final int item_firebomb=8;
	public static final int item_lighting=9;
	public static final int tree_drop=10;
	
	public static SoundManager sharedSoundManager() {
		if (_instance == null) {
			_instance = new SoundManager();
		}
		return _instance;
	}

	private SoundManager() {
		sourceSound = new HashMap<Integer, Integer>();
				
		sourceSound.put(Main_bgm,R.raw.main_bgm);
		sourceSound.put(Play_bgm_long,R.raw.play_bgm_long);
		sourceSound.put(buttonclick,R.raw.buttonclick);
		sourceSound.put(Pausebuttonclick,R.raw.pausebuttonclick);
		sourceSound.put(Bird_vibration,R.raw.bird_vibration);
		sourceSound.put(Bird_removeitem,R.raw.bird_removeitem);
		sourceSound.put(Bird_droped,R.raw.bird_droped);
		sourceSound.put(Bird_remove2,R.raw.bird_remove2);
		sourceSound.put(item_firebomb,R.raw.item_firebomb);
		sourceSound.put(item_lighting,R.raw.item_lighting);
		sourceSound.put(tree_drop,R.raw.tree_drop);
	}

	public void preload(Context context) {
		SoundEngine se = SoundEngine.sharedEngine();
		for (Integer id : sourceSound.values()) {
			
				// Only the two background tracks go through preloadSound, which playSound later
				// uses. Every other entry is a short effect.
				if (R.raw.main_bgm == id.intValue()
						|| R.raw.play_bgm_long== id.intValue()) {
					se.preloadSound(context, id.intValue());
				} else {
					se.preloadEffect(context, id.intValue());
				}			
		}
	}

	/**
	 * inf is handed to the engine as its loop flag, so true repeats the track, as background music
	 * needs.
	 */
	public void playSound(int sign, boolean inf) {
		if (sourceSound.containsKey(sign))
			SoundEngine.sharedEngine().playSound(
					CCDirector.sharedDirector().getActivity(),
					sourceSound.get(sign).intValue(), inf);
	}

	public void pauseSound() {
		SoundEngine.sharedEngine().pauseSound();
	}

	public void resumeSound() {
		SoundEngine.sharedEngine().resumeSound();
	}

	public void playEffect(int sign) {
		try {
			if (sourceSound.containsKey(sign)) {
				int sound = sourceSound.get(sign);
				SoundEngine.sharedEngine().playEffect(
						CCDirector.sharedDirector().getActivity(), sound);
			}
		} catch (Exception e) {
			/* If audio is unavailable ignore exceptions */}
	}

}
