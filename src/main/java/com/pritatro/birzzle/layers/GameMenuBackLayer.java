/*
 * Builds the main menu. A bottom panel slides up from below the screen carrying the continue, new
 * game and quit buttons, while a second menu holds the sound toggle and the rank button. The
 * "isSound" and "isSave" flags in the "myshare" preferences set the toggle state and decide
 * whether continue is enabled, and the sound callback writes "isSound" back. The button callbacks
 * are bound by their string names. Each plays a click when sound is on, sets
 * BirzzleActivity.GameState and asks SceneManager to replace the scene.
 */
package com.pritatro.birzzle.layers;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatro.birzzle.game.BirzzleActivity;
import com.pritatro.birzzle.game.Game;
import com.pritatro.birzzle.util.Global;
import com.pritatro.birzzle.util.SceneManager;
import com.pritatro.birzzle.util.SoundManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameMenuBackLayer extends GameBasicLayer {
	private CCMenu menu;

	private CCSprite bottom;
	private CCSprite newgame;
	private CCSprite newgame2;
	private CCSprite continu;
	private CCSprite continu2;
	private CCSprite continue3;
	private CCSprite quit;
	private CCSprite quit2;
	private CCSprite sound;
	private CCSprite sound2;
	private CCSprite rank;
	private CCSprite rank2;

	/**
	 * Field initializers run during construction, so BirzzleActivity.instance must already be set
	 * before this layer is created.
	 */
	private SharedPreferences pre = BirzzleActivity.instance.getSharedPreferences("myshare", Context.MODE_PRIVATE);
	private SharedPreferences.Editor editor = pre.edit();

	public GameMenuBackLayer() {
		bottom = this.getNode("bottom.png");
		// 移动物体飞入飞出
		bottom.setAnchorPoint(1, 0);
		// Anchor (1,0) with x equal to the screen width aligns the panel's right edge with the
		// screen's right edge, and a negative height as y hides it just below the screen until the
		// move at the constructor's end.
		bottom.setPosition(BirzzleActivity.size.width, -bottom.getContentSize().height);

		newgame = this.getNode("newgame.png");
		continu = this.getNode("continue.png");
		quit = this.getNode("cancel.png");
		rank = this.getNode("rank.png");
		sound = this.getNode("sound.png");

		newgame2 = this.getNode("newgame2.png");
		continu2 = this.getNode("continue2.png");
		continue3 = this.getNode("continue3.png");
		quit2 = this.getNode("cancel2.png");
		rank2 = this.getNode("rank2.png");
		sound2 = this.getNode("sound2.png");

		// 菜单项
		CCMenuItemSprite cmsNewgame = CCMenuItemSprite.item(newgame, newgame2, this, "ccspressNewgame");
		// The third sprite is the disabled image, shown while continue is disabled by the
		// saved-game check below.
		CCMenuItemSprite cmsContinue = CCMenuItemSprite.item(continu, continu2, continue3, this, "ccspressContinue");
		CCMenuItemSprite cmsQuit = CCMenuItemSprite.item(quit, quit2, this, "ccspressQuit");
		// After vertical alignment the order is continue, new game, quit from top to bottom.
		menu = CCMenu.menu(cmsContinue, cmsNewgame, cmsQuit);
		menu.alignItemsVertically();
		// The second alignment call replaces the first, leaving 15 px padding between items.
		menu.alignItemsVertically(25 - 10);
		// This position is in the bottom panel's space, because the menu is added to that panel
		// rather than to the layer.
		menu.setPosition(175, 355);
		// 切换分类菜单项
		CCMenuItemSprite cmsUnSound = CCMenuItemSprite.item(sound, sound);
		CCMenuItemSprite cmsSound = CCMenuItemSprite.item(sound2, sound2);

		// Index 0 shows the sound-on image and index 1 the sound-off image, matching the branches
		// in ccspressSound.
		CCMenuItemToggle soundTog = CCMenuItemToggle.item(this, "ccspressSound", cmsUnSound, cmsSound);
		Game.isSound = pre.getBoolean("isSound", true);
		if (Game.isSound)
			soundTog.setSelectedIndex(0);
		else
			soundTog.setSelectedIndex(1);
		// 排行btn
		CCMenuItemSprite cmsRank = CCMenuItemSprite.item(rank, rank2, this, "ccspressRank");

		// A CCMenu is centered on the screen by default, so subtracting half the screen size puts
		// these items about 50 px from the left edge, at heights 170 and 70.
		soundTog.setPosition(50 - BirzzleActivity.size.width / 2, 170 - BirzzleActivity.size.height / 2);
		cmsRank.setPosition(50 - BirzzleActivity.size.width / 2, 70 - BirzzleActivity.size.height / 2);
		CCMenu cmenu = CCMenu.menu(soundTog, cmsRank);

		// 控制“继续游戏”按钮的开合
		cmsContinue.setIsEnabled(pre.getBoolean("isSave", false));


		 addChild(bottom);
		 addChild(cmenu);
		 bottom.addChild(menu);
		bottom.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(BirzzleActivity.size.width, 0)));
	}

	@Override
	public void onEnter() {
		// The menu music loops only while sound is enabled.
		super.onEnter();
		// 播放背景音乐
		if (Game.isSound)
			SoundManager.sharedSoundManager().playSound(SoundManager.Main_bgm, true);
	}

	/**
	 * Clears "isSave" before the game scene starts, so continue stays disabled until something
	 * sets it again.
	 */
	public void ccspressNewgame(Object sender) {
		// 设置无保存状态过度
		editor.putBoolean("isSave", false);
		editor.commit();
		// 播放音效
		if (Game.isSound) {
			SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
			// Menu music is paused before the scene switches to the game.
			SoundManager.sharedSoundManager().pauseSound();
		}
		BirzzleActivity.GameState = Global.GAMING;
		SceneManager.sharedSceneManager().replaceTo(BirzzleActivity.GameState);
	}

	/**
	 * Same switch as new game, but "isSave" is left as stored.
	 */
	public void ccspressContinue(Object sender) {
		// 播放音效
		if (Game.isSound) {
			SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
			SoundManager.sharedSoundManager().pauseSound();
		}
		BirzzleActivity.GameState = Global.GAMING;
		SceneManager.sharedSceneManager().replaceTo(BirzzleActivity.GameState);
	}

	public void ccspressRank(Object sender) {
		// 播放音效
		if (Game.isSound) {
			SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
		}
		BirzzleActivity.GameState = Global.Rank;
		SceneManager.sharedSceneManager().replaceTo(BirzzleActivity.GameState);
	}

	public void ccspressSound(Object sender) {
		// The callback receives the toggle itself, and its selected index is read after the tap
		// has switched it.
		int n = ((CCMenuItemToggle) sender).selectedIndex();
		if (n == 0) {
			Game.isSound = true;
			SoundManager.sharedSoundManager().playSound(SoundManager.Main_bgm, true);
		} else {
			Game.isSound = false;
			SoundManager.sharedSoundManager().pauseSound();
		}
		// Persisting the flag lets the next menu build restore the same toggle state.
		editor.putBoolean("isSound", Game.isSound);
		editor.commit();
	}

	public void ccspressQuit(Object sender) {
		// Closes the activity, which ends the game.
		BirzzleActivity.instance.finish();
	}

}
