/*
 * Runs a falling-bird matching game on a board of seven columns held in list_allbirds, one Vector
 * per column ordered from the bottom up. Touch handlers let the player drag a bird sideways or
 * upward into empty cells, lifting the birds above it into dropsprite. Each frame, update lets
 * dropsprite birds fall and land on column tops, then detection groups same-tag neighbours into
 * Pile objects; each pile shakes for Global.shake_count ticks before afterShake clears it, spawns
 * any special bird and adds score. Scheduled timers feed the board: ccstopDown drops the waiting
 * top row (birds_array) and ccsbottomUp pushes a fresh bottom row (birds_array_bottom).
 * replaceSprite must follow any change to the columns, because the neighbour links in each bird's
 * boundary array drive matching and special clears. Pause, help, save-and-quit and game-over are
 * menu callbacks that read and write the "myshare" preferences.
 */
package com.pritatro.birzzle.layers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pritatro.birzzle.game.BirzzleActivity;
import com.pritatro.birzzle.game.Game;
import com.pritatro.birzzle.sprites.BirdsSprites;
import com.pritatro.birzzle.util.Global;
import com.pritatro.birzzle.util.Pile;
import com.pritatro.birzzle.util.SoundManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;

public class GamingSpriteLayer extends GameBasicLayer implements UpdateCallback {

	/**
	 * Scratch reference to a single column, reassigned by initSprites, replaceSprite, detection
	 * and afterShake; its value between calls carries no meaning.
	 */
	private Vector<BirdsSprites> list = new Vector<BirdsSprites>();

	/**
	 * The board: index i is the column x and the index inside a column is the row counting from
	 * the bottom. Cells are never left empty inside a column, so a column's size is its height and
	 * its last element is its top bird.
	 */
	private Vector<Vector<BirdsSprites>> list_allbirds = new Vector<Vector<BirdsSprites>>();

	/**
	 * Random source for new bird kinds and for the shake offsets in update.
	 */
	private Random rd = new Random();
	/**
	 * Kept equal to score / 100 + 1 by afterShake; reset to 1 on restart.
	 */
	private int level = 1;

	/**
	 * Cleared in ccTouchesBegan whenever a bird is picked, set in ccTouchesMoved once that bird's
	 * column has been split, so the split runs at most once per drag.
	 */
	private boolean isremove = false;
	/**
	 * Set when a drag actually moved the bird; ccTouchesEnded hands the bird to dropsprite only in
	 * that case.
	 */
	private boolean hasMove = false;

	/**
	 * Bird under the current drag, or null between touches; ccTouchesBegan refuses a new drag
	 * while it is non-null.
	 */
	private BirdsSprites selSprite;
	/**
	 * Grid column and row under the finger, truncated to whole cells although stored as floats.
	 */
	private float self_x;
	private float self_y;
	/**
	 * Makes the first update run detection and replaceSprite once, since a freshly built board can
	 * already hold groups; restart sets it again.
	 */
	private boolean isinit = true;

	/**
	 * Sentinel neighbour placed below row 0, left of column 0 and right of column 6, so a bird at
	 * an edge never has a null link there.
	 */
	private BirdsSprites sprite_wall;
	private BirdsSprites sprite;
	/**
	 * New birds get a tag from 1 to birdsKinds; it rises with the level in afterShake.
	 */
	private int birdsKinds;
	/**
	 * One waiting bird per column above the board; ccstopDown releases it and ccsinitBirdsArray
	 * refills the empty slots.
	 */
	private BirdsSprites[] birds_array = new BirdsSprites[7];
	/**
	 * The row pushed in under the board by ccsbottomUp; afterUp builds a new one after each rise.
	 */
	private BirdsSprites[] birds_array_bottom = new BirdsSprites[7];
	/**
	 * True while update lifts every bird by one cell height.
	 */
	private boolean isBottomUp = false;
	/**
	 * Pixels still left to rise in the current lift.
	 */
	private float per_dis = 0;
	/**
	 * Centre of each cell as [column][row], built from the first bird's position; ten rows leave
	 * space above the eight-row board.
	 */
	private CGPoint[][] point_array = new CGPoint[7][10];
	/**
	 * Birds marked shouldRemove in the latest detection pass.
	 */
	Vector<BirdsSprites> birdDead = new Vector<BirdsSprites>();
	/**
	 * Birds currently falling; update moves each one down 8 pixels per frame until it lands.
	 */
	private Vector<BirdsSprites> dropsprite = new Vector<BirdsSprites>();
	/**
	 * Birds that landed this frame; they are taken out of dropsprite only after the indexed loop
	 * so the loop's indices stay valid.
	 */
	private Vector<BirdsSprites> dropsprite_copy = new Vector<BirdsSprites>();
	/**
	 * Groups found by the latest detection, each shaking until afterShake clears it.
	 */
	private Vector<Pile> pile_list = new Vector<Pile>();
	/**
	 * Value the progress bar shows; it climbs 0.1 per frame until it reaches score.
	 */
	private float pro_count = 0;
	/**
	 * Number of birds cleared; every display shows score * 100.
	 */
	private int score = 0;
	/**
	 * Top of the stack riding on the dragged bird; falling birds in the dragged column settle one
	 * cell above it and become the new head.
	 */
	public BirdsSprites headOfTouch;
	/**
	 * 0 while no help is shown, 1 to 3 for the help page on screen; each touch end moves to the
	 * next page.
	 */
	private int help_state = 0;
	CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
	/**
	 * Scratch frame list reused to build every animation and cleared once each CCAnimation has
	 * been made.
	 */
	ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
	private CCSprite prop;
	/**
	 * Saved tags per cell, read column by column from preferences, with 100 above a column's top
	 * bird.
	 */
	private int map[][] = new int[7][8];
	/**
	 * Running total of cleared birds, including those taken by specials, shown on the game-over
	 * panel.
	 */
	private int popMonkey = 0;
	/**
	 * Start of play, used by gameOver to show the play time.
	 */
	private long startTime = System.currentTimeMillis();

	/**
	 * Particle effects are pooled in pairs: idle systems wait in an emittersNN queue, checkRemove
	 * moves one into the matching emitterListNN and starts it, and resecleEmitter returns finished
	 * ones. Queues 01 to 08 serve group clears in afterShake and 201 to 208 serve landings in
	 * update, indexed by tag minus one.
	 */
	private LinkedList<CCQuadParticleSystem> emitters01 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList01 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters02 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList02 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters03 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList03 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters04 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList04 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters05 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList05 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters06 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList06 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters07 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList07 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters08 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList08 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters201 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList201 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters202 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList202 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters203 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList203 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters204 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList204 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters205 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList205 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters206 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList206 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters207 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList207 = new ArrayList<CCQuadParticleSystem>();
	private LinkedList<CCQuadParticleSystem> emitters208 = new LinkedList<CCQuadParticleSystem>();
	private ArrayList<CCQuadParticleSystem> emitterList208 = new ArrayList<CCQuadParticleSystem>();
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;
	private CCSprite progress_bar;
	private CCSprite sprite_tree_bottom;
	private CCSprite pause_whole;
	private CCSprite trans_pause;
	private CCSprite trans_help;
	private CCSprite trans_over;
	private CCMenu pause_menu;
	private CCSprite help1;
	private CCSprite help2;
	private CCSprite help3;
	private CCBitmapFontAtlas score_font;
	private CCBitmapFontAtlas score_lev;
	private CCSprite dropLevelBottom;
	private CCSprite dropStart;
	CCBitmapFontAtlas dropLv;
	private CCSprite oBottom;
	private CCBitmapFontAtlas over_lev;
	private CCBitmapFontAtlas over_play;
	private CCBitmapFontAtlas over_pop;
	private CCBitmapFontAtlas over_total;

	private CCSprite levelBottom;//底层

	/**
	 * Builds the whole game screen: board, progress bar, pause panel, help pages, score and level
	 * labels and the level banner. When a save exists it restores the board, score and level and
	 * clears the save flag.
	 */
	public GamingSpriteLayer() {

		// Shared with the rest of the game: keys map, prop, score, lev, isSave, isSound and the
		// rank list msg live here.
		pre = BirzzleActivity.instance.getSharedPreferences("myshare",
				Context.MODE_PRIVATE);
		editor = pre.edit();

		// Must run before initSprites, which draws bird kinds from birdsKinds.
		initdata();
		// The saved map has to be parsed before initSprites, which reads it when isSave is set.
		// Values come column by column, eight per column, 56 in all; "3,1,100,..." gives
		// map[0][0]=3, map[0][1]=1 and map[0][2]=100.
		if (pre.getBoolean("isSave", false)) {
			String str = pre.getString("map", null);
			String[] result = str.split(",");
			int index = 0;
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 8; j++) {
					map[i][j] = Integer.parseInt(result[index]);
					index++;
				}
			}
		}
		// isSave is still true here, so initSprites takes the restore path; the flag is cleared
		// further down.
		initSprites();
		// 设置需要监听的框体
		setIsTouchEnabled(true);
		// Drawn at zero width; update widens it as pro_count grows.
		progress_bar = CCSprite.sprite("classic_tree_bar.png");
		progress_bar.setPosition(40, 515); 
		progress_bar.setAnchorPoint(0, 0); //设置锚点
		progress_bar.setScaleX(0);
		addChild(progress_bar);

		sprite_tree_bottom = getNode("treeBottom.png");
		sprite_tree_bottom.setAnchorPoint(0, 0);
		addChild(sprite_tree_bottom, 2);
		// 暂停按钮
		CCSprite spritePause = getNode("pause.png");
		// The target method is looked up by its name string, so renaming ccspauseButton breaks the
		// button.
		CCMenuItemSprite cmsPause = CCMenuItemSprite.item(//创建暂停按钮
				spritePause, spritePause, this, "ccspauseButton");
		cmsPause.setAnchorPoint(1, 1);
		cmsPause.setPosition(100, 700);
		CCMenu menu = CCMenu.menu(cmsPause);
		addChild(cmsPause);
		addChild(menu);

		// 暂停的模糊背景
		pause_whole = getNode("pauseBottom.png");
		pause_whole.setPosition(BirzzleActivity.size.width / 2, 0);
		pause_whole.setAnchorPoint(0.5f, 1);
		addChild(pause_whole, 4);

		// 模糊图片（暂停、帮助、结束时）
		trans_pause = CCSprite.sprite("trans.png");
		trans_help = CCSprite.sprite("trans.png");
		trans_over = CCSprite.sprite("trans.png");
		// Scaled 30 by 50 so a small image covers the screen behind the panels.
		trans_help.setScaleX(30);
		trans_help.setScaleY(50);
		trans_pause.setScaleX(30);
		trans_pause.setScaleY(50);
		trans_over.setScaleX(30);
		trans_over.setScaleY(50);
		trans_pause.setPosition(BirzzleActivity.size.width / 2,
				BirzzleActivity.size.height / 2);
		trans_help.setPosition(BirzzleActivity.size.width / 2,
				BirzzleActivity.size.height / 2);
		trans_over.setPosition(BirzzleActivity.size.width / 2,
				BirzzleActivity.size.height / 2);

		// 继续按钮
		CCSprite un_resume = getNode("resume.png");
		CCSprite resume = getNode("resume2.png");
		CCMenuItemSprite cmsResume = CCMenuItemSprite.item(un_resume, resume,
				this, "ccspressResume");
		// 重新开始按钮
		CCSprite un_Restart = getNode("pauserestart.png");
		CCSprite restart = getNode("pauserestart2.png");
		CCMenuItemSprite cmsRestart = CCMenuItemSprite.item(un_Restart,
				restart, this, "ccspressRestart");
		// 退出按钮
		CCSprite un_Quit = getNode("save.png");
		CCSprite quit = getNode("save2.png");
		CCMenuItemSprite cmsQuit = CCMenuItemSprite.item(un_Quit, quit, this,
				"ccspressQuit");
		pause_menu = CCMenu.menu(cmsResume, cmsRestart, cmsQuit);
		pause_menu.alignItemsVertically(15);// 设置垂直间距
		pause_menu.setPosition(BirzzleActivity.size.width / 2 + 50, 120);// 设置一组按钮的位置
		// 帮助
		CCSprite unHelp = getNode("pausehelp.png");
		CCSprite help = getNode("pausehelp2.png");
		CCMenuItemSprite cmsHelp = CCMenuItemSprite.item(unHelp, help, this,
				"ccspressHelp");
		// 声音
		CCSprite unSound = getNode("pausesound.png");
		CCSprite sound = getNode("pausesound2.png");
		// Toggle index 0 shows the sound-on item and index 1 the sound-off item; ccspressSound
		// reads the same mapping back.
		CCMenuItemSprite cmsUnSound = CCMenuItemSprite.item(unSound, unSound);
		CCMenuItemSprite cmsSound = CCMenuItemSprite.item(sound, sound);
		CCMenuItemToggle soundTog = CCMenuItemToggle.item(this, "ccspressSound",
				cmsUnSound, cmsSound);//声音按钮 设置事件
		int index = 0;
		if (!Game.isSound) {
			index = 1;
		}
		soundTog.setSelectedIndex(index);
		CCMenu roundMenu = CCMenu.menu(soundTog, cmsHelp);
		roundMenu.alignItemsVertically();
		roundMenu.alignItemsVertically(25);
		roundMenu.setPosition(70, 110);

		// 添加暂停按钮和帮助声音按钮
		pause_whole.addChild(pause_menu);
		pause_whole.addChild(roundMenu);

		// 帮助图片
		help1 = getNode("help01.png");
		help2 = getNode("help02.png");
		help3 = getNode("help03.png");
		help1.setPosition(BirzzleActivity.size.width / 2,
				BirzzleActivity.size.height / 2);
		addChild(help1, 6);
		help1.setVisible(false);
		help2.setPosition(BirzzleActivity.size.width / 2,
				BirzzleActivity.size.height / 2);
		addChild(help2, 6);
		help2.setVisible(false);
		help3.setPosition(BirzzleActivity.size.width / 2,
				BirzzleActivity.size.height / 2);
		addChild(help3, 6);
		help3.setVisible(false);

		
		levelBottom = this.getNode("levelBottom.png");
		levelBottom.setAnchorPoint(1, 1);
		levelBottom.setPosition(450,700);
		addChild(levelBottom);

		// 得分
		score_font = CCBitmapFontAtlas.bitmapFontAtlas("" + score * 100,
				"scoreNum.fnt");
		score_font.setPosition(400, 650);
		addChild(score_font);

		// 关卡
		score_lev = CCBitmapFontAtlas.bitmapFontAtlas(
				String.format("%d", level), "levelNum.fnt");
		score_lev.setPosition(430, 680);
		score_lev.setScale(0.5f);
		addChild(score_lev);

		dropLevelBottom = getNode("dropLevelBottom.png");
		dropLevelBottom.setPosition(BirzzleActivity.size.width / 2, 900);
		// Level banner: drops from y 900 to the screen centre in 0.6 s, waits 0.5 s, then
		// ccsChange swaps it for the start picture.
		dropLevelBottom.runAction(CCSequence.actions(//第一层进场动作
				CCMoveTo.action(0.6f, CGPoint.ccp(
						BirzzleActivity.size.width / 2,
						BirzzleActivity.size.height / 2)),
				CCDelayTime.action(0.5f), CCCallFunc.action(this, "ccsChange")));
		addChild(dropLevelBottom, 3);

		// 第二层图片
		dropStart = getNode("dropStart.png");
		dropStart.setVisible(false);
		addChild(dropStart);

		dropLv = CCBitmapFontAtlas.bitmapFontAtlas(
				String.format("%d", level), "levelNum.fnt");
		dropLv.setPosition(220, 45);
		dropLevelBottom.addChild(dropLv);
		//若继续游戏
		if (pre.getBoolean("isSave", false)) {
			editor.putBoolean("isSave", false);
			editor.commit();
			score = pre.getInt("score", 0);
			score_font.setString("" + score * 100);
			// Starts the bar a little behind the restored score so it animates up; score 100 gives
			// 100 - (100 % 41) = 82, leaving 18 to climb.
			pro_count = score - (score % 41);
			level = pre.getInt("lev", 0);
			score_lev.setString(String.format("%d", level));

			int map[][] = new int[7][8];
			String str = pre.getString("map", null);
			String[] result = str.split(",");
			int index1 = 0;
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 8; j++) {
					map[i][j] = Integer.parseInt(result[index1]);
					index1++;
				}
			}

		}

	}

	/**
	 * Sets five kinds below level 5; at other levels birdsKinds keeps whatever it already holds.
	 */
	private void initdata() {
		if (level < 5)
			birdsKinds = 5;
	}

	/**
	 * Fills list_allbirds either from the saved map and prop arrays or with seven random columns
	 * of five birds. It then measures cell size, board origin and cell centres from bird [0][0]
	 * and builds both waiting rows, so the board needs at least one bird in column 0.
	 */
	private void initSprites() {

		list_allbirds.clear();
		// 左空气墙
		sprite_wall = BirdsSprites.sprites_assets("block01.png", 0, 0);
		sprite_wall.setTag(100);
		if (pre.getBoolean("isSave", false)) {
			String str = pre.getString("prop", null);
			String[] result = str.split(",");
			int int_prop[][] = new int[7][8];
			int index = 0;
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 8; j++) {
					int_prop[i][j] = Integer.parseInt(result[index]);
					index++;
				}
			}
			for (int i = 0; i < 7; i++) {
				list = new Vector<BirdsSprites>();
				for (int j = 0; j < 8; j++) {
					int ind = map[i][j];
					// 100 marks the space above a column's top bird, so the rest of that column is
					// skipped.
					if (ind == 100) {
						break;
					}
					sprite = BirdsSprites.sprites_assets(String.format(
							"block0%d.png", ind), i, j);
					sprite.setTag(ind);
					// Cell centre from the board origin (70, 80) plus whole cells; a 60-pixel bird
					// in column 2, row 1 goes to (190, 140).
					sprite.setPosition(70 + sprite.getBoundingBox().size.width
							* i, 80 + sprite.getBoundingBox().size.width * j);
					list.add(sprite);
					addChild(sprite);
					// Restores a special bird: prop 4, 5 or 6 adds its looping decoration and sets
					// the matching state, which afterShake and findPropRemoveBird act on.
					if (int_prop[i][j] != 100) {
						switch (int_prop[i][j]) {
						case 4:
							prop = getNode("four001.png", Game.bird_size / 2,
									Game.bird_size / 2);
							sprite.addChild(prop);
							sprite.setProp(4);
							sprite.setState(Global.TAG_FOUR);
							// Loads frames four001 to four009 for the looping decoration.
							for (int x = 0; x < 9; x++) {
								frames.add(cache.getSpriteFrame(String.format(
										"four00%d.png", x + 1)));
							}
							CCAnimation animation = CCAnimation.animation(
									"dropFour", 0.1f, frames);
							prop.addAnimation(animation);
							frames.clear();
							prop.runAction(CCRepeatForever.action(CCAnimate
									.action(animation)));
							break;
						case 5:
							prop = getNode("five001.png", Game.bird_size / 2,
									Game.bird_size / 2 + 20);
							sprite.addChild(prop);
							sprite.setProp(5);
							sprite.setState(Global.TAG_FIVE);
							for (int x = 0; x < 9; x++) {
								frames.add(cache.getSpriteFrame(String.format(
										"five00%d.png", x + 1)));
							}
							frames.add(cache.getSpriteFrame("five010.png"));
							frames.add(cache.getSpriteFrame("five011.png"));

							CCAnimation animation5 = CCAnimation.animation(
									"dropFive", 0.1f, frames);
							prop.addAnimation(animation5);// 首先装载动画
							frames.clear();
							prop.runAction(CCRepeatForever.action(CCAnimate
									.action(animation5)));
							break;
						case 6:
							prop = getNode("MMMM_00000.png", Game.bird_size / 2,
									Game.bird_size / 2);
							sprite.addChild(prop);
							sprite.setProp(6);
							sprite.setState(Global.TAG_SIX);

							for (int x = 0; x < 9; x++) {
								frames.add(cache.getSpriteFrame(String.format(
										"MMMM_0000%d.png", x + 1)));
							}
							frames.add(cache.getSpriteFrame("MMMM_00010.png"));
							frames.add(cache.getSpriteFrame("MMMM_00011.png"));
							frames.add(cache.getSpriteFrame("MMMM_00012.png"));

							CCAnimation animation6 = CCAnimation.animation(
									"dropSix", 0.1f, frames);
							prop.addAnimation(animation6);// 首先装载动画
							frames.clear();
							prop.runAction(CCRepeatForever.action(CCAnimate
									.action(animation6)));
							break;
						default:
							break;
						}
					}
				}
				list_allbirds.add(list);
			}
		} else {
			for (int i = 0; i < 7; i++) {
				list = new Vector<BirdsSprites>();
				// A fresh board starts five birds high in every column.
				for (int j = 0; j < 5; j++) {
					int index = rd.nextInt(birdsKinds);
					sprite = BirdsSprites.sprites_assets(String.format(
							"block0%d.png", index + 1), i, j);
					sprite.setTag(index + 1);
					sprite.setPosition(70 + sprite.getBoundingBox().size.width
							* i, 80 + sprite.getBoundingBox().size.width * j);
					list.add(sprite);
					addChild(sprite);
				}
				list_allbirds.add(list);
			}
		}

		// Later code turns positions into cells as (position - frame) / bird_size, so frame_x and
		// frame_y are the lower-left corner of cell (0,0).
		Game.bird_size = list_allbirds.get(0).get(0).getBoundingBox().size.width;
		Game.frame_x = list_allbirds.get(0).get(0).getPosition().x
				- Game.bird_size / 2;
		Game.frame_y = list_allbirds.get(0).get(0).getPosition().y
				- Game.bird_size / 2;
		per_dis = Game.bird_size;
		// Every cell centre, including the two rows above the board, lies a whole number of cells
		// from bird [0][0].
		for (int i = 0; i < point_array.length; i++) {
			for (int j = 0; j < point_array[i].length; j++) {
				float x = list_allbirds.get(0).get(0).getPosition().x
						+ i * Game.bird_size;
				float y = list_allbirds.get(0).get(0).getPosition().y
						+ j * Game.bird_size;
				point_array[i][j] = CGPoint.ccp(x, y);
			}
		}

		// Fills the row waiting above and the row waiting below the board.
		ccsinitBirdsArray();
		initBirdsArrayBottom();
	}

	/**
	 * Starts per-frame update and the two timers: the top row drops every 7 s and a bottom row
	 * rises every 22 s. Pausing cancels only the timers.
	 */
	public void onEnter() {
		super.onEnter();
		if(Game.isSound)  SoundManager.sharedSoundManager().playSound(SoundManager.Play_bgm_long, true);  
		schedule(this);
		schedule("ccstopDown", 7f);
		schedule("ccsbottomUp", 22f);

	}

	// onTouch函数
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches are ignored while paused and while a drag is still in progress.
		if (Game.isPause || selSprite != null) {

			return false;
		}

		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		// Screen point to grid cell; with frame_x 40 and bird_size 60, x = 170 gives (170 - 40) /
		// 60 = 2.16, so column 2.
		self_x = (int) ((touchLocation.x - Game.frame_x) / Game.bird_size);
		self_y = (int) ((touchLocation.y - Game.frame_y) / Game.bird_size);

		selSprite = selectSpriteForTouch(CGPoint.ccp(self_x, self_y));
		// A bird linked on all four sides, counting the wall, has nowhere to move, so it is not
		// picked.
		if (selSprite != null) {// 点击是否在边框里面
			int i;
			for (i = 0; i < selSprite.boundary.length; i++) {
				if (selSprite.boundary[i] == null) {
					isremove = false;
					break;
				}
			}

			if (i == selSprite.boundary.length) {// 如果四周全空，则选择的精灵为空
				selSprite = null;
			}
		}
		// At the start of a drag the dragged bird is its own stack head.
		this.headOfTouch = selSprite;

		return super.ccTouchesBegan(event);
	}

	// onTouch移动时
	public boolean ccTouchesMoved(MotionEvent event) {// 点击并且移动
		// Same cell formula as ccTouchesBegan, but the point is converted to node space here.
		CGPoint touchLocation = convertTouchToNodeSpace(event);// 将触摸点坐标转换成节点坐标
		self_x = (int) ((touchLocation.x - Game.frame_x) / Game.bird_size);// 点击坐标
		self_y = (int) ((touchLocation.y - Game.frame_y) / Game.bird_size);
		if (selSprite != null) {// 符合移动规则
			// The bird's current cell, taken from its position, which changes as the drag moves
			// it.
			int sel_x = (int) ((selSprite.getPosition().x - Game.frame_x) / Game.bird_size);
			int sel_y = (int) ((selSprite.getPosition().y - Game.frame_y) / Game.bird_size);
			CGPoint target = moveFrame(CGPoint.ccp(self_x, self_y), sel_x, sel_y);// 点击到的位置

			if (target != null) {

				// On the first move the bird is taken out of its column, provided it is still
				// inside it.
				if (!isremove && sel_y < list_allbirds.get(sel_x).size()) { // 可以移动,则移走的位置为空
																			// 删除后，下面的精灵自动掉落
					 boolean isshaking = false;
					// boundary[0] , 1, 2, 3 分别表示上、下、左、右
					if (selSprite.boundary[1] != null)
						selSprite.boundary[1].boundary[0] = null;
					if (selSprite.boundary[2] != null)
						selSprite.boundary[2].boundary[3] = null;
					if (selSprite.boundary[3] != null)
						selSprite.boundary[3].boundary[2] = null;

					int i;
					for (i = 0; i < 4; i++)
						selSprite.boundary[i] = null;

					int culm = 0;
					// Birds above the dragged one are counted up to the first shaking bird;
					// non-shaking birds are queued to fall unless already queued (flag 1000) or
					// marked for removal.
					if(sel_y < list_allbirds.get(sel_x).size()-1){//如果没有移走在最上面的

					for (i = sel_y + 1; i < list_allbirds.get(sel_x).size(); i++) {
						BirdsSprites spr = list_allbirds.get(sel_x).get(i);
						if (spr.isShake()) {
							isshaking = true;
							break;
						}
						culm++;
					}
					// Each bird is checked against the next one up, the top bird against itself,
					// and the loop stops before a shaking bird, so a shaking group and whatever
					// sits on it stay put.
					for (i = sel_y + 1; i < list_allbirds.get(sel_x).size(); i++) {
						BirdsSprites b = list_allbirds.get(sel_x).get(i);
						BirdsSprites spr_next = list_allbirds
								.get(sel_x)
								.get(i + 1 < list_allbirds.get(sel_x).size() ? i + 1
										: list_allbirds.get(sel_x).size() - 1);
						if (spr_next.isShake())
							break;
						if (b.getFlag() != 1000 && !b.shouldRemove) {
							dropsprite.add(list_allbirds.get(sel_x).get(i));
						}
					}}

					// With a shaking bird above, only the dragged bird leaves the column and the
					// bird at index sel_y + culm - 1 is snapped to its cell centre.
					if (isshaking) {
						list_allbirds.get(sel_x).remove(sel_y);
						for (i = 0; i < culm; i++) {
							list_allbirds.get(sel_x).get(sel_y + culm - 1)
									.setPosition(point_array[sel_x][sel_y + culm - 1]);
						}
					} else {
						// Removes the dragged bird and every bird above it: i is decremented as
						// the list shrinks, so size 6 with sel_y 2 removes four entries and leaves
						// two. Those above are already in dropsprite.
						for (i = sel_y; i < list_allbirds.get(sel_x).size(); i++) {
							list_allbirds.get(sel_x).remove(sel_y);
							i--;
						}
					}

					isremove = true;

				}

				// The bird jumps whole cells; moveFrame allows only one step per call.
				selSprite.setPosition(point_array[(int) target.x][(int) target.y]);// 移动到点击点并且在点击点精灵停止操作
				hasMove = true;

			}

		}

		return super.ccTouchesMoved(event);
	}

	public boolean ccTouchesEnded(MotionEvent event) {

		// Each touch end advances the help pages 1 to 2 to 3, and the third closes help and
		// removes its overlay.
		if (help_state == 1) {// 帮助图片切换
			help1.setVisible(false);
			help2.setVisible(true);
			help_state++;

		} else if (help_state == 2) {
			help2.setVisible(false);
			help3.setVisible(true);
			help_state++;

		} else if (help_state == 3) {
			trans_help.removeSelf();
			help3.setVisible(false);
			help_state = 0;
		}
		// A bird that was moved is released to fall; one that was only touched stays in its
		// column.
		if (selSprite != null && hasMove) {
			dropsprite.add(selSprite);
			headOfTouch = null;
		}
		hasMove = false;
		selSprite = null;

		return super.ccTouchesEnded(event);
	}

	// 设置选中的的精灵
	public BirdsSprites selectSpriteForTouch(CGPoint point) {
		BirdsSprites sprites = null;
		int index_x = (int) point.x;
		int index_y = (int) point.y;
		if (index_x >= 0 && index_x < list_allbirds.size() && index_y >= 0
				&& index_y < list_allbirds.get(index_x).size()) {

			sprites = list_allbirds.get(index_x).get(index_y);

			if (sprites.isShake()) {
				sprites = null;
			}
		}
		return sprites;
	}

	/**
	 * Rebuilds every bird's neighbour links from the columns: boundary[0] up, [1] down, [2] left,
	 * [3] right. Row 0 gets the wall below, column 0 the wall on the left and column 6 the wall on
	 * the right; an up link at a column top, or a side link into a shorter column, is null.
	 */
	public void replaceSprite() {
		for (int i = 0; i < list_allbirds.size(); i++) {
			list = list_allbirds.get(i);
			for (int j = 0; j < list.size(); j++) {
				sprite = list.get(j);
				if (j < list.size() - 1) {
					sprite.boundary[0] = list_allbirds.get(i).get(j + 1);
				} else {
					sprite.boundary[0] = null;
				}
				if (j > 0) {
					sprite.boundary[1] = list_allbirds.get(i).get(j - 1);
				} else {
					sprite.boundary[1] = sprite_wall;
				}

				// With column 0 three high, bird (1,2) links left to column 0's row 2; if column 0
				// were two high the link would be null.
				if (i > 0 && j < list_allbirds.get(i - 1).size()) {
					sprite.boundary[2] = list_allbirds.get(i - 1).get(j);

				} else if (i > 0) {
					sprite.boundary[2] = null;
				} else {
					sprite.boundary[2] = sprite_wall;
				}

				if (i < list_allbirds.size() - 1
						&& j < list_allbirds.get(i + 1).size()) {
					sprite.boundary[3] = list_allbirds.get(i + 1).get(j);
				} else if (i < list_allbirds.size() - 1) {
					sprite.boundary[3] = null;
				} else {
					sprite.boundary[3] = sprite_wall;
				}

			}
		}

	}

	@Override
	public void update(float dt) {
		if (isinit) {
			detection();
			replaceSprite();
			isinit = false;
		}
		// Lifts all birds 5 pixels per frame; with bird_size 60 this takes 12 frames, eleven of
		// which subtract 5 from per_dis and the last of which takes the remaining 5 and ends the
		// rise.
		if (isBottomUp) {
			float dis = 5;
			if (per_dis <= 5) {
				dis = per_dis;
				per_dis = 0;
				isBottomUp = false;
			} else {
				dis = 5;
				per_dis = per_dis - 5;
			}

			for (Vector<BirdsSprites> Vs : list_allbirds) {
				for (BirdsSprites b : Vs) {
					b.setPosition(b.getPosition().x, b.getPosition().y + dis);
				}
			}

			// The rise is done: afterUp builds the next bottom row and rescans the board.
			if (per_dis <= 0) {
				afterUp();
			}
		}
		if (dropsprite.size() > 0) {
			// Column of the dragged bird, or -1 when there is no drag.
			int sel_x = -1;
			if (selSprite != null) {
				sel_x = (int) ((selSprite.getPosition().x - Game.frame_x) / Game.bird_size);
			}
			for (int i = 0; i < dropsprite.size(); i++) {
				float h;
				// Column of the falling bird from its x position; falling never changes x.
				int x = (int) ((dropsprite.get(i).getPosition().x - Game.frame_x) / Game.bird_size);
				int size = list_allbirds.get(x).size();
				BirdsSprites b = dropsprite.get(i);
				float y = b.getPosition().y - 8f;
				// In the dragged column a bird lands on the stack head once it is within a cell
				// above it and becomes the new head; one between the dragged bird and the head is
				// left where it is.
				if (sel_x != -1 && x == sel_x) {
					if (y <= headOfTouch.getPosition().y + Game.bird_size
							&& y > headOfTouch.getPosition().y) {
						b.setPosition(b.getPosition().x,
								headOfTouch.getPosition().y + Game.bird_size);
						headOfTouch = b;
						continue;
					}
					if (y <= headOfTouch.getPosition().y
							&& y > selSprite.getPosition().y) {
						continue;
					}
				}
				// Landing height: the centre of row 0 for an empty column, otherwise one cell
				// above the top bird.
				if (size == 0) {
					h = point_array[0][0].y;
				} else {
					h = list_allbirds.get(x).get(size - 1).getPosition().y
							+ Game.bird_size;
				}
				// Landing snaps the bird, clears the 1000 queued mark, appends it to the column
				// and starts the landing effect for tags 1 to 8.
				if (y <= h) {
					b.setPosition(b.getPosition().x, h);
					b.setFlag(0);
					dropsprite_copy.addElement(b);
					list_allbirds.get(x).addElement(b);
					if(Game.isSound)  SoundManager.sharedSoundManager().playEffect(SoundManager.Bird_droped); 
					switch (b.getTag() - 1) {
					
					case 0:
						checkRemove( b.getPosition(), emitters201,emitterList201);
						break;
					case 1:
						checkRemove( b.getPosition(), emitters202,emitterList202);
						break;
					case 2:
						checkRemove( b.getPosition(), emitters203,emitterList203);
						
						break;
					case 3:
						checkRemove(b.getPosition(), emitters204,emitterList204);
						
						break;
					case 4:
						checkRemove(b.getPosition(), emitters205,emitterList205);
						
						break;
					case 5:
						checkRemove(b.getPosition(), emitters206,emitterList206);
						break;
					case 6:
						checkRemove(b.getPosition(), emitters207,emitterList207);
						break;
					case 7:
						checkRemove( b.getPosition(),emitters208,emitterList208);
						break;
					}
					
				} else {
					b.setPosition(b.getPosition().x, y);
				}
			}
			// Landed birds are dropped from the queue; only if something landed are groups
			// rescanned and links rebuilt.
			dropsprite.removeAll(dropsprite_copy);
			if (dropsprite_copy.size() > 0) {
				detection();
				replaceSprite();
			}
			dropsprite_copy.clear();
		}
		for (Pile pile : pile_list) {
			if (pile.isshoke()) {
				for (BirdsSprites b : pile.getContent()) {
					// On even ticks each bird shifts by a random offset from -2 to 3 pixels; on
					// odd ticks it shifts back, so it jitters around its cell.
					if (pile.getTime() % 2 == 0) {
						b.setN_x(rd.nextInt(6) - 2);
						b.setN_y(rd.nextInt(6) - 2);
						b.setPoint_now(CGPoint.ccp(b.getPosition().x
								+ b.getN_x(), b.getPosition().y + b.getN_y()));
					} else {
						b.setPoint_now(CGPoint.ccp(b.getPosition().x
								- b.getN_x(), b.getPosition().y - b.getN_y()));
					}
					b.setPosition(b.getPoint_now());
				}
				// The shake timer is held while the board is rising, so a group never clears
				// mid-rise. After shake_count ticks the group is cleared in afterShake.
				if (!isBottomUp)
					pile.setTime(pile.getTime() + 1);
				if (pile.getTime() >= Global.shake_count) {
					pile.setshoke(false);
					pile.setTime(0);
					afterShake(pile);
				}

			}
		}
		// The bar scale is (pro_count % 100) * 40 / 100; pro_count 50 gives scale 20, and it
		// starts again from 0 each time pro_count passes a multiple of 100.
		if (pro_count < score) {
			pro_count += 0.1;
			progress_bar.setScaleX((pro_count % 100) * 40 / 100);
		}
		int h, i;
		// The loop breaks at the first column shorter than FULL_LINE8, so reaching the end means
		// every column is full and the game is over.
		for (i = 0; i < list_allbirds.size(); i++) {

			h = list_allbirds.get(i).size();
			if (Global.FULL_LINE8 > h) {
				break;
			}
		}

		if (i == list_allbirds.size()) {
			gameOver();
		}
		resecleEmitter();

	}

	/**
	 * Follows the up links to the top of the stack resting on b.
	 */
	public BirdsSprites getBirdOfTouchHead(BirdsSprites b) {
		if (b.boundary[0] != null) {
			return getBirdOfTouchHead(b.boundary[0]);
		}
		return b;

	}

	// 计算被拖动精灵可移动到的格子，不能移动时返回 null
	public CGPoint moveFrame(CGPoint point, int sel_x, int sel_y) {
		CGPoint target = null;
		int index_x = (int) point.x;
		int index_y = (int) point.y;

		if (index_y > 7) {
			index_y = 7;
		}
		// The finger is still on the bird's own cell, so there is nothing to move.
		if (index_x == sel_x && index_y == sel_y) {
			return target;
		}
		if (Math.abs(index_x - sel_x) >= Math.abs(index_y - sel_y)) {
			if (index_x > sel_x && sel_x < list_allbirds.size() - 1) {
				if (sel_y >= list_allbirds.get(sel_x + 1).size()) {
					if (selSprite != null) {
						headOfTouch = selSprite;
					}
					return CGPoint.ccp(sel_x + 1, sel_y);
				}
			} else if (index_x < sel_x && sel_x > 0) {
				if (sel_y >= list_allbirds.get(sel_x - 1).size()) {
					if (selSprite != null) {
						headOfTouch = selSprite;
					}
					return CGPoint.ccp(sel_x - 1, sel_y);
				}
			}
		}

		if (index_y > sel_y) {
			// The dragged bird is already out of its column, so any sel_y at or above the column
			// height is free space.
			if (sel_y + 1 >= list_allbirds.get(sel_x).size()) {
				if (selSprite != null && headOfTouch != null) {
					if (headOfTouch.getPosition().y == selSprite.getPosition().y
							+ Game.bird_size) {
						headOfTouch = selSprite;
					}
				}
				return CGPoint.ccp(sel_x, sel_y + 1);
			}
		} else {
			if (sel_y - 1 >= list_allbirds.get(sel_x).size()) {
				if (selSprite != null && headOfTouch != null) {
					headOfTouch = selSprite;
				}
				return CGPoint.ccp(sel_x, sel_y - 1);
			}
		}
		return target;
	}

	/**
	 * Clears all shaking, relinks the board, then asks each bird for its same-tag neighbours via
	 * detect(). A bird with two or more in same marks itself and them, all sharing one point
	 * object. Marked birds become birdDead, one Pile is made per shared point and each pile starts
	 * shaking.
	 */
	private void detection() {
		for (Vector<BirdsSprites> Vs : list_allbirds) {
			for (BirdsSprites b : Vs) {
				b.setShake(false);
			}
		}
		pile_list.clear();
		birdDead.clear();
		replaceSprite();
		int i;

		for (i = 0; i < list_allbirds.size(); i++) {
			list = list_allbirds.get(i);
			for (int j = 0; j < list.size(); j++) {
				sprite = list.get(j);
				sprite.detect();
				// The group point is the first marked bird's cell, so every bird of a chain
				// carries the same CGPoint object.
				if (sprite.same.size() >= 2) {
					sprite.shouldRemove = true;
					if (sprite.getPoint() == null) {
						sprite.setPoint(CGPoint.ccp(i, j));

					}
					for (BirdsSprites b : sprite.same) {
						b.shouldRemove = true;
						b.setPoint(sprite.getPoint());
					}

				}
			}
		}

		Vector<BirdsSprites> vs;

		for (i = 0; i < list_allbirds.size(); i++) {
			vs = list_allbirds.get(i);
			for (int j = 0; j < vs.size(); j++) {
				BirdsSprites spr = vs.get(j);
				spr.same.clear();
				if (spr.shouldRemove) {
					birdDead.add(spr);
					spr.setX(i);
					spr.setY(j);
				}
			}
		}

		for (BirdsSprites b : birdDead) {
			for (i = 0; i < pile_list.size(); i++) {
				// Compared by reference, so a new pile is made only for a point object not seen
				// yet.
				if (pile_list.get(i).getPoint() == b.getPoint()) {
					break;
				}
			}
			if (i == pile_list.size()) {
				pile_list.add(new Pile(b.getTag(), b.getPoint()));
			}
		}
		for (BirdsSprites b : birdDead) {
			for (i = 0; i < pile_list.size(); i++) {
				Pile pile = pile_list.get(i);
				// Membership uses equals, so a bird joins every pile whose point has the same
				// coordinates.
				if (b.getPoint().equals(pile.getPoint())) {
					pile.getContent().add(b);
					b.setShake(true);
					pile.setCount(pile.getCount() + 1);
				}
			}
		}
		for (i = 0; i < pile_list.size(); i++) {
			Iterator<BirdsSprites> it = pile_list.get(i).getContent()
					.iterator();
			while (it.hasNext()) {
				BirdsSprites b = it.next();
				// Snaps each group bird to its cell centre so the shake starts from a clean
				// position.
				int x = (int) ((b.getPosition().x - Game.frame_x) / Game.bird_size);
				int y = (int) ((b.getPosition().y - Game.frame_y) / Game.bird_size);
				b.setPosition(point_array[x][y]);
				pile_list.get(i).setshoke(true);
				pile_list.get(i).setTime(0);
			}
		}
	}

	/**
	 * Clears a pile once its shake ends. It plays the sound, builds the particle pools on the
	 * first call, collects birds hit by specials in the group plus the group itself, and starts
	 * the clear effect for the tag. A group of four or more spawns a special bird, and removed
	 * birds are taken out of their columns with the birds above queued to fall. Score and level
	 * are then updated.
	 */
	public void afterShake(Pile pile) {
		if(Game.isSound) SoundManager.sharedSoundManager().playEffect(SoundManager.Bird_vibration);
		if(Game.isPartical){
			initLizi();
			Game.isPartical = false;
		}
		ArrayList<BirdsSprites> removeDropBirds = new ArrayList<BirdsSprites>();
		BirdsSprites mon;
		Vector<BirdsSprites> content = pile.getContent();
		// Specials inside the group widen the clear; the group is appended so PropToRemove holds
		// every bird to remove.
		Vector<BirdsSprites> PropToRemove = findPropRemoveBird(content);
		PropToRemove.addAll(content);
		switch (pile.getTag() - 1) {
		
		case 0:
			checkRemove( point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters01,emitterList01);
			break;
		case 1:
			checkRemove(point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters02,emitterList02);
			break;
		case 2:
			checkRemove(point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters03,emitterList03);
			
			break;
		case 3:
			checkRemove(point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters04,emitterList04);
			
			break;
		case 4:
			checkRemove(point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters05,emitterList05);
			
			break;
		case 5:
			checkRemove(point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters06,emitterList06);
			break;
		case 6:
			checkRemove(point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters07,emitterList07);
			break;
		case 7:
			checkRemove(point_array[(int) pile.getPoint().x][(int) pile.getPoint().y], emitters08,emitterList08);
			break;
		}

		// 根据消除数量判断 属性的生成
		if (pile.getCount() > 3) {

			// The special spawns at the group's point and falls in like any other bird. A group of
			// 4 gives state TAG_FOUR, 5 gives TAG_FIVE, and 6 or more gives TAG_SIX.
			switch (pile.getCount()) {
			case 4:
				// The special spawns at the group's cell and goes into dropsprite, so update lands
				// it and rescans like any other bird.
				sprite = BirdsSprites.sprites_assets(String.format("block0%d.png",pile.getTag() ), 0, 0);
				sprite.setTag(pile.getTag());
				sprite.setPosition(70 + (pile.getPoint().x*Game.bird_size), 80 + (pile.getPoint().y*Game.bird_size));
				sprite.setState(Global.TAG_FOUR);
				dropsprite.add(sprite);
				this.addChild(sprite);
				if (Game.isSound)
					SoundManager.sharedSoundManager().playEffect(SoundManager.Bird_removeitem);
				prop = getNode("four001.png", Game.bird_size / 2,
						Game.bird_size / 2);
				sprite.addChild(prop);
				sprite.setProp(4);

				for (int x = 0; x < 9; x++) {
					frames.add(cache.getSpriteFrame(String.format(
							"four00%d.png", x + 1)));
				}

				CCAnimation animation = CCAnimation.animation("dropFour", 0.1f,
						frames);
				prop.addAnimation(animation);// 首先装载动画
				frames.clear();
				prop.runAction(CCRepeatForever
						.action(CCAnimate.action(animation)));

				break;
			case 5:
				sprite = BirdsSprites.sprites_assets(String.format("block0%d.png",pile.getTag() ), 0, 0);
				sprite.setTag(pile.getTag());
				sprite.setPosition(70 + (pile.getPoint().x*Game.bird_size), 80 + (pile.getPoint().y*Game.bird_size));
				sprite.setState(Global.TAG_FIVE);
				dropsprite.add(sprite);
				this.addChild(sprite);
				if (Game.isSound)
					SoundManager.sharedSoundManager().playEffect(SoundManager.Bird_removeitem);
				prop = getNode("five001.png", Game.bird_size / 2,
						Game.bird_size / 2 + 20);
				sprite.addChild(prop);
				sprite.setProp(5);
				
				for (int x = 0; x < 9; x++) {
					frames.add(cache.getSpriteFrame(String.format(
							"five00%d.png", x + 1)));
				}
				frames.add(cache.getSpriteFrame("five010.png"));
				frames.add(cache.getSpriteFrame("five011.png"));

				CCAnimation animation5 = CCAnimation.animation("dropFive", 0.1f,frames);
				prop.addAnimation(animation5);// 首先装载动画
				frames.clear();
				prop.runAction(CCRepeatForever
						.action(CCAnimate.action(animation5)));
				break;
			default:
				sprite = BirdsSprites.sprites_assets(String.format("block0%d.png", pile.getTag()), 0, 0);
				sprite.setTag(pile.getTag());
				sprite.setPosition(70 + (pile.getPoint().x*Game.bird_size), 80 +(pile.getPoint().y*Game.bird_size));
				sprite.setState(Global.TAG_SIX);
				dropsprite.add(sprite);
				this.addChild(sprite);
				if (Game.isSound)
					SoundManager.sharedSoundManager().playEffect(SoundManager.Bird_removeitem);
				prop = getNode("MMMM_00000.png", Game.bird_size / 2,
						Game.bird_size / 2);
				sprite.addChild(prop);
				sprite.setProp(6);

				for (int x = 0; x < 9; x++) {
					frames.add(cache.getSpriteFrame(String.format(
							"MMMM_0000%d.png", x + 1)));
				}
				frames.add(cache.getSpriteFrame("MMMM_00010.png"));
				frames.add(cache.getSpriteFrame("MMMM_00011.png"));
				frames.add(cache.getSpriteFrame("MMMM_00012.png"));

				CCAnimation animation6 = CCAnimation.animation("dropSix", 0.1f,
						frames);
				prop.addAnimation(animation6);// 首先装载动画
				frames.clear();
				prop.runAction(CCRepeatForever
						.action(CCAnimate.action(animation6)));
				break;
			}
		}

		// 属性被消除的动画与移除
		for (int i = 0; i < content.size(); i++) {

			mon = content.get(i);

			if (content.get(i).getState() == Global.TAG_FOUR) {// 删除属性为四连消
				if (Game.isSound)
					SoundManager.sharedSoundManager().playEffect(SoundManager.Bird_remove2);
				// Frames four2001 to four2009, then four2010 to four2013.
				for (int j = 0; j < 9; j++) {
					// 首先创建一个帧动画集合
					frames.add(cache.getSpriteFrame(String.format(
							"four200%d.png", j + 1)));
				}
				for (int j = 9; j < 13; j++) {
					// 首先创建一个帧动画集合
					frames.add(cache.getSpriteFrame(String.format(
							"four20%d.png", j + 1)));
				}
				CCAnimation animation5 = CCAnimation.animation("dropFour2",
						0.01f, frames);
				frames.clear();
				CCSprite sprite22 = CCSprite.sprite("transparent.png");
				sprite22.setPosition(point_array[mon.getX()][mon.getY()]);
				this.addChild(sprite22);
				sprite22.runAction(CCAnimate.action(animation5));
			} else if (content.get(i).getState() == Global.TAG_FIVE) {// 删除属性为五连消
				if (Game.isSound)
					SoundManager.sharedSoundManager().playEffect(SoundManager.item_firebomb);
				int j;
				for (j = 0; j < 9; j++) {
					// 首先创建一个帧动画集合
					frames.add(cache.getSpriteFrame(String.format(
							"five200%d.png", j + 1)));
				}
				for (j = 9; j < 12; j++) {
					// 首先创建一个帧动画集合
					frames.add(cache.getSpriteFrame(String.format(
							"five20%d.png", j + 1)));
				}
				CCAnimation animationSmall = CCAnimation.animation(
						"dropFive2S", 0.01f, frames);
				// One small effect per row from just below the bird down to row 2 in its column.
				for (j = mon.getY() - 1; j >= 2; j--) {
					CCSprite spriteSmall = CCSprite.sprite("transparent.png");
					spriteSmall.setPosition(point_array[mon.getX()][j]);
					this.addChild(spriteSmall);
					spriteSmall.runAction(CCAnimate.action(animationSmall));
				}

				// Uses the same frames with a slower delay; frames is cleared only after both
				// animations are built.
				CCAnimation animationBig = CCAnimation.animation("dropFive2",
						0.05f, frames);
				frames.clear();
				CCSprite sprite22 = CCSprite.sprite("transparent.png");
				sprite22.setPosition(mon.getPosition().x,
						point_array[mon.getX()][1].y - 25);

				this.addChild(sprite22);
				sprite22.runAction(CCAnimate.action(animationBig));
			} else if (content.get(i).getState() == Global.TAG_SIX) {
				if (Game.isSound)
					SoundManager.sharedSoundManager().playEffect(SoundManager.item_lighting);

				int j;
				for (j = 0; j < 9; j++) {
					// 首先创建一个帧动画集合
					frames.add(cache.getSpriteFrame(String.format(
							"sixh00%d.png", j + 1)));
				}
				frames.add(cache.getSpriteFrame("sixh010.png"));
				CCAnimation animationh = CCAnimation.animation("dropSixh",
						0.05f, frames);
				frames.clear();
				CCSprite spriteh = CCSprite.sprite("transparent.png");
				// The horizontal effect sits on column 3 at the bird's row and the vertical one at
				// the bird's x, half a cell above row 3.
				spriteh.setPosition(point_array[3][mon.getY()]);
				this.addChild(spriteh);
				spriteh.runAction(CCAnimate.action(animationh));

				for (j = 0; j < 9; j++) {
					// 首先创建一个帧动画集合
					frames.add(cache.getSpriteFrame(String.format(
							"sixv00%d.png", j + 1)));
				}
				frames.add(cache.getSpriteFrame("sixv010.png"));
				CCAnimation animationv = CCAnimation.animation("dropSixv",
						0.05f, frames);
				frames.clear();

				CCSprite spritev = CCSprite.sprite("transparent.png");
				spritev.setPosition(mon.getPosition().x,point_array[0][3].y+Game.bird_size/2);
				this.addChild(spritev);
				spritev.runAction(CCAnimate.action(animationv));

			}

		}
		for (int i = 0; i < PropToRemove.size(); i++) {
			int x = PropToRemove.get(i).getX();
			int y = PropToRemove.get(i).getY();
			list = list_allbirds.get(x);

			// Birds above each removed bird are queued once, marked with 1000, unless they are
			// being removed too.
			for (int j = y + 1; j < list.size(); j++) {
				if (list.get(j).getFlag() != 1000 && !list.get(j).shouldRemove) {
					dropsprite.add(list.get(j));
					list.get(j).setFlag(1000);
					removeDropBirds.add(list.get(j));
				}
			}
			// Drops the drag reference so the touch code stops moving a removed bird.
			if(PropToRemove.get(i).equals(selSprite)){
			    selSprite = null;//如果桶查到的是selsprite,则切断与触摸的引用
			}
			// The bird is hidden and taken out of its column but stays a child of the layer.
			PropToRemove.get(i).setVisible(false);
			list_allbirds.get(x).remove(PropToRemove.get(i));
		}
		// Queued birds leave their columns here, after all removals, located by their x position.
		for (int i = 0; i < removeDropBirds.size(); i++) {
			int x = (int) ((removeDropBirds.get(i).getPosition().x - Game.frame_x) / Game.bird_size);
			list_allbirds.get(x).remove(removeDropBirds.get(i));
		}
		// Score 98 plus a pile of four gives 102, so level becomes 102 / 100 + 1 = 2 and the
		// banner runs again.
		score += pile.getCount();
		score_font.setString("" + score * 100);
		// 升级时显示关卡提示
		if (level != score / 100 + 1) {
			level = score / 100 + 1;
			score_lev.setString(String.format("%d", level));
			dropLevelBottom.setPosition(BirzzleActivity.size.width / 2, 900);
			dropLevelBottom.setVisible(true);
			dropLv.setString(String.format("%d", level));
			dropLevelBottom
					.runAction(CCSequence
							.actions(
									CCMoveTo.action(
											0.6f,
											CGPoint
													.ccp(
															BirzzleActivity.size.width / 2,
															BirzzleActivity.size.height / 2)),
									CCDelayTime.action(0.5f),
									CCCallFunc.action(this, "ccsChange")));
			// Kinds grow with level: levels 6 to 8 use 6, 9 to 15 use 7 and 16 up use 8.
			if (level > 5) {
				birdsKinds = 6;
			}

			if (level > 8) {
				birdsKinds = 7;
			}
			if (level > 15) {
				birdsKinds = 8;
			}

		}
		replaceSprite();
		popMonkey += PropToRemove.size();

	}

	/**
	 * Releases the waiting bird of every column below FULL_LINE8 and schedules a refill 2 s later,
	 * one refill action per released column; each refill fills only slots that are null.
	 */
	public void ccstopDown(float dt) {
		for (int i = 0; i < birds_array.length; i++) {
			int h = list_allbirds.get(i).size();
			if (Global.FULL_LINE8 > h) {
				BirdsSprites b = birds_array[i];
				if (b != null) {
					dropsprite.add(b);
				}
				birds_array[i] = null;
				this.runAction(CCSequence.actions(CCDelayTime.action(2f),
						CCCallFunc.action(this, "ccsinitBirdsArray")));

			}
		}

	}

	/**
	 * Creates a bird for each empty waiting slot at 13 cells high and slides it to 10 cells high
	 * in 0.5 s.
	 */
	public void ccsinitBirdsArray() {
		for (int i = 0; i < this.birds_array.length; i++) {
			if (birds_array[i] == null) {
				int index = rd.nextInt(birdsKinds);
				sprite = BirdsSprites.sprites_assets(String.format(
						"block0%d.png", index + 1), i, 10);
				sprite.setTag(index + 1);
				sprite.setPosition(70 + i * Game.bird_size, 13
						* Game.bird_size);
				sprite.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(70 + i
						* Game.bird_size, 10 * Game.bird_size)));
				birds_array[i] = sprite;
				this.addChild(sprite);
			}
		}
	}

	/**
	 * Places a new row half a cell below frame_y, just under row 0.
	 */
	private void initBirdsArrayBottom() {
		for (int i = 0; i < this.birds_array_bottom.length; i++) {
			int index = rd.nextInt(birdsKinds);
			sprite = BirdsSprites.sprites_assets(String.format("block0%d.png",
					index + 1), i, 10);
			sprite.setTag(index + 1);
			sprite.setPosition(Game.frame_x + Game.bird_size / 2 + i
					* Game.bird_size, Game.frame_y - Game.bird_size / 2);
			birds_array_bottom[i] = sprite;
			this.addChild(sprite);
		}
	}

	/**
	 * Skips the lift while birds are falling, any column is full or any bird is shaking.
	 */
	public void ccsbottomUp(float dt) {
		if (dropsprite.size() > 0) {
			return;
		}

		for (int i = 0; i < list_allbirds.size(); i++) {
			int h = list_allbirds.get(i).size();
			if (Global.FULL_LINE8 > h) {

			} else {
				return;
			}
		}

		for (Vector<BirdsSprites> Vs : list_allbirds) {
			for (BirdsSprites b : Vs) {
				if (b.isShake()) {
					return;
				}
			}
		}
		isBottomUp = true;
		per_dis = Game.bird_size;
		for (int i = 0; i < birds_array_bottom.length; i++) {
			// Inserting at index 0 shifts every row up by one in the lists; the rise in update
			// then moves the birds to match.
			list_allbirds.get(i).add(0, birds_array_bottom[i]);
		}

	}

	/**
	 * The new bottom row must exist before the rescan so the next lift has birds to insert.
	 */
	public void afterUp() {
		initBirdsArrayBottom();
		detection();
		replaceSprite();
	}
	/**
	 * Walks the group, and for each bird in a special state adds the birds it clears. Each added
	 * bird is marked shouldRemove so it is added only once, and finally every added bird gets its
	 * cell recomputed from its position.
	 */
	private Vector<BirdsSprites> findPropRemoveBird(Vector<BirdsSprites> content){
	    BirdsSprites mon;
	    Vector<BirdsSprites> PropToRemove  = new Vector<BirdsSprites>();
	    Iterator<BirdsSprites> it = content.iterator();
	    while (it.hasNext()) {
	        mon = it.next();
	        int x = mon.getX();
	        int y = mon.getY();

	        switch (mon.getState()) {
	        // TAG_FOUR clears the 3x3 block around the bird: the left and right neighbours,
	        // their up and down neighbours, and the bird's own up and down neighbours. Empty sides
	        // and the wall sentinel are skipped.
	        case Global.TAG_FOUR:
	            for (int z = 2; z < 4; z++) {
	                if (mon.boundary[z] != null && !mon.boundary[z].equals(sprite_wall)) {
	                    if (!mon.boundary[z].shouldRemove) {
	                        mon.boundary[z].shouldRemove = true;
	                        PropToRemove.add(mon.boundary[z]);                              
	                    }
	                    for (int i = 0; i < 2; i++) {
	                        if (mon.boundary[z].boundary[i] != null
	                                && !mon.boundary[z].boundary[i].equals(sprite_wall)
	                                && !mon.boundary[z].boundary[i].shouldRemove) {
	                            mon.boundary[z].boundary[i].shouldRemove = true;
	                            PropToRemove.add(mon.boundary[z].boundary[i]);
	                        }
	                    }
	                }
	            }

	            for (int i = 0; i < 2; i++) {
	                if (mon.boundary[i] != null && !mon.boundary[i].equals(sprite_wall)
	                        && !mon.boundary[i].shouldRemove) {
	                    mon.boundary[i].shouldRemove = true;
	                    PropToRemove.add(mon.boundary[i]);
	                }
	            }

	            break;
	        // TAG_FIVE clears every bird below it in its own column, plus the bottom two birds
	        // of each adjacent column, or fewer when that column is shorter.
	        case Global.TAG_FIVE:
	            int i;
	            // Rows below y in the bird's own column, counted from the bottom.
	            for (i = 0; i < y; i++) {
	                if (!list_allbirds.get(x).get(i).shouldRemove) {
	                    PropToRemove.add(list_allbirds.get(x).get(i));
	                    list_allbirds.get(x).get(i).shouldRemove = true;
	                }
	            }
	            if (x > 0) {
	                int maxSize = list_allbirds.get(x - 1).size() >= 2 ? 2
	                        : list_allbirds.get(x - 1).size();
	                for (i = 0; i < maxSize; i++) {
	                    if (!list_allbirds.get(x - 1).get(i).shouldRemove) {
	                        PropToRemove.add(list_allbirds.get(x - 1).get(i));
	                        list_allbirds.get(x - 1).get(i).shouldRemove = true;
	                    }
	                }

	            }

	            // Column 6 is the rightmost, so it has no neighbour on its right.
	            if (x < 6) {
	                int maxSize = list_allbirds.get(x + 1).size() >= 2 ? 2
	                        : list_allbirds.get(x + 1).size();
	                for (i = 0; i < maxSize; i++) {
	                    if (!list_allbirds.get(x + 1).get(i).shouldRemove) {
	                        PropToRemove.add(list_allbirds.get(x + 1).get(i));
	                        list_allbirds.get(x + 1).get(i).shouldRemove = true;
	                    }
	                }

	            }
	            break;
	        // TAG_SIX clears row y across all seven columns, where a column reaches that high,
	        // and the whole of column x.
	        case Global.TAG_SIX:
	            int i1;
	            for (i1 = 0; i1 < 7; i1++) {
	                if (y < list_allbirds.get(i1).size()
	                        && list_allbirds.get(i1).get(y) != null) {
	                    if (!list_allbirds.get(i1).get(y).shouldRemove) {
	                        PropToRemove.add(list_allbirds.get(i1).get(y));
	                        list_allbirds.get(i1).get(y).shouldRemove = true;
	                    }
	                }
	            }

	            for (i1 = 0; i1 < list_allbirds.get(x).size(); i1++) {
	                if (!list_allbirds.get(x).get(i1).shouldRemove) {
	                    PropToRemove.add(list_allbirds.get(x).get(i1));
	                    list_allbirds.get(x).get(i1).shouldRemove = true;
	                }
	            }

	            break;
	        default:
	            break;
	        }
	    }

	    it = PropToRemove.iterator();
	    while (it.hasNext()) {
	        mon = it.next();
	        int x = (int) ((mon.getPosition().x - Game.frame_x) / Game.bird_size);
	        int y = (int) ((mon.getPosition().y - Game.frame_y) / Game.bird_size);
	        mon.setX(x);
	        mon.setY(y);
	    }
	    return PropToRemove;
	}
	/**
	 * Toggles pause. Pausing stops the two timers but not update, and touches are refused through
	 * Game.isPause.
	 */
	public void ccspauseButton(Object sender) {
		if (Game.isPause) {
			ccspressResume(sender);
		} else {
			if(Game.isSound){
				SoundManager.sharedSoundManager().playEffect(SoundManager.Pausebuttonclick); 
				SoundManager.sharedSoundManager().pauseSound();
			}
			this.addChild(trans_pause, 3);
			Game.isPause = true;
			unschedule("ccstopDown");
			unschedule("ccsbottomUp");

			// Slides the panel up until its top edge is at its own height.
			pause_whole.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(BirzzleActivity.size.width / 2, pause_whole.getContentSize().height)));
		}
	}

	/**
	 * Ignored while help is showing; otherwise restarts the timers and slides the panel back down.
	 */
	public void ccspressResume(Object sender) {
		if (help_state == 0) {
			if(Game.isSound) SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
			if(Game.isSound) SoundManager.sharedSoundManager().resumeSound();
			trans_pause.removeSelf();
			Game.isPause = false;
			schedule("ccstopDown", 7f);
			schedule("ccsbottomUp", 22f);
			pause_whole.runAction(CCMoveTo.action(.3f, CGPoint.ccp(
					BirzzleActivity.size.width / 2, 0)));
		}
	}

	/**
	 * Ignored while help is showing. It removes the board, the waiting and the falling birds, then
	 * rebuilds at level 1 with isinit set so the first frame scans for groups.
	 */
	public void ccspressRestart(Object sender) {
		if (help_state == 0) {
			if(Game.isSound) SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
			Game.isPause = false;
			trans_pause.removeSelf();

			schedule("ccstopDown", 7f);
			schedule("ccsbottomUp", 22f);
			pause_whole.runAction(CCMoveTo.action(.3f, CGPoint.ccp(
					BirzzleActivity.size.width / 2, 0)));
			for (Vector<BirdsSprites> Vs : list_allbirds) {
				for (BirdsSprites b : Vs) {
					b.setVisible(false);
					b.removeSelf();
				}
			}
			for (int i = 0; i < birds_array.length; i++) {
				if (birds_array[i] != null)
					birds_array[i].removeSelf();
				birds_array[i] = null;
			}
			for (BirdsSprites b : dropsprite)
				b.removeSelf();
			dropsprite.clear();
			level = 1;
			initdata();
			initSprites();
			ccsinitBirdsArray();
			isinit = true;
			pro_count = 0;
			score = 0;
			score_font.setString(String.format("%d", 0));
			score_lev.setString(String.format("%d", 1));
			progress_bar.setScaleX(0);
		}
	}

	/**
	 * Saves the board for Continue in the form the constructor parses: map and prop hold 56 values,
	 * column by column, 100 above a column's top bird.
	 */
	public void ccspressQuit(Object sender) {
		StringBuilder mapStr = new StringBuilder();
		StringBuilder propStr = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 8; j++) {
				// A column with tags 2, 5, 1 writes "2,5,1,100,100,100,100,100," into map.
				boolean has = j < list_allbirds.get(i).size();
				mapStr.append(has ? list_allbirds.get(i).get(j).getTag() : 100).append(',');
				propStr.append(has ? list_allbirds.get(i).get(j).getProp() : 100).append(',');
			}
		}
		editor.putString("map", mapStr.toString());
		editor.putString("prop", propStr.toString());
		editor.putInt("score", score);
		editor.putInt("lev", level);
		// Set last so the constructor finds a complete save on the next launch.
		editor.putBoolean("isSave", true);
		editor.commit();
		Game.isPause = false;
		BirzzleActivity.instance.finish();
	}

	/**
	 * Hides the level banner and sends the start picture from the centre up to y 900 in 0.8 s.
	 */
	public void ccsChange() {
		dropLevelBottom.setVisible(false);
		dropStart.setVisible(true);
		dropStart.setPosition(BirzzleActivity.size.width / 2,
				BirzzleActivity.size.height / 2);
		dropStart.runAction(CCMoveTo.action(.8f, CGPoint.ccp(BirzzleActivity.size.width / 2, 900)));

	}

	/**
	 * Stops play, records the score in the rank list and builds the result panel with level, play
	 * time, birds cleared and total score.
	 */
	private void gameOver() {
		Game.isPause = false;
		long endTime = System.currentTimeMillis();
		long playSecond = (endTime - startTime) / 1000;
		// Play time as minutes and seconds, padding the seconds; 125 s shows "2:05".
		int sec = (int)playSecond%60;
		int min = (int)playSecond/60;
		String playTime;
		if(sec>=10){
			playTime = "" + min + ":" + sec;
		}else{
			playTime = "" + min + ":0" + sec;
		}
		if(Game.isSound) 
			SoundManager.sharedSoundManager().playEffect(SoundManager.tree_drop);
		this.addChild(trans_over, 7);
		unschedule("ccstopDown");
		unschedule("ccsbottomUp");
		// Stops update as well, so nothing falls, shakes or checks for game over behind the panel.
		this.unschedule(this);

		// Records the result for the rank list: "score,date" entries, best first, at most 10.
		ArrayList<String> ranks = new ArrayList<String>();
		String msg = pre.getString("msg", null);
		if (msg != null) {
			ranks.addAll(Arrays.asList(msg.split(";")));
		}
		int k = 0;
		// New entry goes after every entry with an equal or higher score; with 5000 and 3000
		// saved, 4000 lands at index 1.
		while (k < ranks.size() && Integer.parseInt(ranks.get(k).split(",")[0]) >= score * 100) {
			k++;
		}
		ranks.add(k, score * 100 + "," + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		// After one insertion at most one entry is past the tenth, so removing index 10 keeps the
		// top ten.
		if (ranks.size() > 10) {
			ranks.remove(10);
		}
		editor.putString("msg", TextUtils.join(";", ranks));
		editor.putInt("Count", ranks.size());
		editor.commit();
		

		oBottom = getNode("overbottom.png");
		oBottom.setPosition(BirzzleActivity.size.width / 2, BirzzleActivity.size.height / 2);
		this.addChild(oBottom, 8);

		CCSprite oLevel = getNode("level.png");
		oLevel.setAnchorPoint(0, 1);
		oLevel.setPosition(50, 360);
		oBottom.addChild(oLevel);
		CCSprite oPlay = getNode("playTime.png");
		oPlay.setAnchorPoint(0, 1);
		oPlay.setPosition(50, 310);
		oBottom.addChild(oPlay);
		CCSprite oPop = getNode("popMonkeys.png");
		oPop.setAnchorPoint(0, 1);
		oPop.setPosition(50, 260);
		oBottom.addChild(oPop);

		CCSprite oLine = getNode("line.png");
		oLine.setPosition(200, 200);
		oBottom.addChild(oLine);

		CCSprite oTotal = getNode("totalScore.png");
		oTotal.setAnchorPoint(0, 1);
		oTotal.setPosition(50, 170);
		oBottom.addChild(oTotal);
		
		CCSprite unQ = getNode("quit.png");
		CCSprite Q = getNode("quit2.png");
		CCMenuItemSprite cmsQ = CCMenuItemSprite.item(unQ, Q, this, "ccsoverQuit");
		CCSprite unRe = getNode("restart.png");
		CCSprite re = getNode("restart2.png");
		CCMenuItemSprite cmsRe = CCMenuItemSprite.item(unRe, re, this, "ccsoverRestart");
		CCMenu over = CCMenu.menu(cmsQ, cmsRe);
		over.alignItemsHorizontally();
		over.alignItemsHorizontally(15);
		over.setPosition(200, 60);
		oBottom.addChild(over);

		over_total = CCBitmapFontAtlas.bitmapFontAtlas(score * 100+"", "num.fnt");
		over_total.setAnchorPoint(1, 1);
		over_total.setPosition(350, 170);
		oBottom.addChild(over_total);

		over_lev = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d", level), "shuzi.fnt");
		over_lev.setAnchorPoint(1, 1);
		over_lev.setPosition(350, 360);
		oBottom.addChild(over_lev);

		over_play = CCBitmapFontAtlas.bitmapFontAtlas(playTime, "shuzi.fnt");
		over_play.setAnchorPoint(1, 1);
		over_play.setPosition(350, 310);
		oBottom.addChild(over_play);

		over_pop = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d", popMonkey), "shuzi.fnt");
		over_pop.setAnchorPoint(1, 1);
		over_pop.setPosition(350, 260);
		oBottom.addChild(over_pop);

	}

	public void ccsoverQuit(Object sender) {
		if (Game.isSound) SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
		oBottom.setVisible(false);
		this.trans_over.removeSelf();
		BirzzleActivity.instance.finish();
		
	}

	/**
	 * Resets the board to level 1 like ccspressRestart, then restarts both timers and update,
	 * which gameOver had stopped.
	 */
	public void ccsoverRestart(Object sender) {
		if (Game.isSound) SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
		oBottom.setVisible(false);
		this.trans_over.removeSelf();
		for (Vector<BirdsSprites> Vs : list_allbirds) {
			for (BirdsSprites b : Vs) {
				b.setVisible(false);
				b.removeSelf();
			}
		}
		for (int i = 0; i < birds_array.length; i++) {
			if (birds_array[i] != null)
				birds_array[i].removeSelf();
			birds_array[i] = null;

		}
		level = 1;
		initdata();
		initSprites();
		ccsinitBirdsArray();
		isinit = true;
		pro_count = 0;
		score = 0;
		score_font.setString(String.format("%d", 0));
		score_lev.setString(String.format("%d", 1));
		progress_bar.setScaleX(0);
		schedule("ccstopDown", 7f);
		schedule("ccsbottomUp", 22f);
		this.schedule(this);
	}

	/**
	 * Shows the first help page over the overlay; ccTouchesEnded steps through the rest.
	 */
	public void ccspressHelp(Object sender) {
		if (Game.isSound) SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
		help_state = 1;
		this.addChild(trans_help, 5);
		help1.setVisible(true);
	}

	/**
	 * Index 0 means sound on; the choice is saved under isSound.
	 */
	public void ccspressSound(Object sender) {
		CCMenuItemToggle itemToggle = (CCMenuItemToggle) sender;
		int index = itemToggle.selectedIndex();
		if(index==0){
			Game.isSound = true;
		}else{
			Game.isSound = false;
		}
		editor.putBoolean("isSound", Game.isSound);
		editor.commit();
	}

	/**
	 * Starts an emitter only when it is inactive and stops it only when it is active.
	 */
	public void setLiziVisible(CCQuadParticleSystem emitter, boolean isShow) {
		if (emitter != null) {
			if (isShow) {
				if (!emitter.getActive()) {
					emitter.resetSystem();
				}
			} else {
				if (emitter.getActive()) {
					emitter.stopSystem();
				}
			}
		}
	}

	private void updataEmitter(CCQuadParticleSystem emitter, CGPoint point) {
		if (emitter != null) {
			emitter.setPosition(point);
		}
	}

	/**
	 * Moves every finished emitter from each active list back to its idle queue so checkRemove can
	 * reuse it.
	 */
	private void resecleEmitter() {
		Iterator<CCQuadParticleSystem> it = emitterList01.iterator();
		while (it.hasNext()) {
			CCQuadParticleSystem emi = it.next();
			if (emi != null && !emi.getActive()) {
				it.remove();
				this.emitters01.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it02 = emitterList02.iterator();
		while (it02.hasNext()) {
			CCQuadParticleSystem emi = it02.next();
			if (emi != null && !emi.getActive()) {
				it02.remove();
				this.emitters02.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it03 = emitterList03.iterator();
		while (it03.hasNext()) {
			CCQuadParticleSystem emi = it03.next();
			if (emi != null && !emi.getActive()) {
				it03.remove();
				this.emitters03.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it04 = emitterList04.iterator();
		while (it04.hasNext()) {
			CCQuadParticleSystem emi = it04.next();
			if (emi != null && !emi.getActive()) {
				it04.remove();
				this.emitters04.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it05 = emitterList05.iterator();
		while (it05.hasNext()) {
			CCQuadParticleSystem emi = it05.next();
			if (emi != null && !emi.getActive()) {
				it05.remove();
				this.emitters05.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it06 = emitterList06.iterator();
		while (it06.hasNext()) {
			CCQuadParticleSystem emi = it06.next();
			if (emi != null && !emi.getActive()) {
				it06.remove();
				this.emitters06.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it07 = emitterList07.iterator();
		while (it07.hasNext()) {
			CCQuadParticleSystem emi = it07.next();
			if (emi != null && !emi.getActive()) {
				it07.remove();
				this.emitters07.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it08 = emitterList08.iterator();
		while (it08.hasNext()) {
			CCQuadParticleSystem emi = it08.next();
			if (emi != null && !emi.getActive()) {
				it08.remove();
				this.emitters08.add(emi);
			}
		}
		Iterator<CCQuadParticleSystem> it201 = emitterList201.iterator();
		while (it201.hasNext()) {
			CCQuadParticleSystem emi = it201.next();
			if (emi != null && !emi.getActive()) {
				it201.remove();
				this.emitters201.add(emi);
			}
		}

		Iterator<CCQuadParticleSystem> it202 = emitterList202.iterator();
		while (it202.hasNext()) {
			CCQuadParticleSystem emi = it202.next();
			if (emi != null && !emi.getActive()) {
				it202.remove();
				this.emitters202.add(emi);
			}
		}

		Iterator<CCQuadParticleSystem> it203 = emitterList203.iterator();
		while (it203.hasNext()) {
			CCQuadParticleSystem emi = it203.next();
			if (emi != null && !emi.getActive()) {
				it203.remove();
				this.emitters203.add(emi);
			}
		}

		Iterator<CCQuadParticleSystem> it204 = emitterList204.iterator();
		while (it204.hasNext()) {
			CCQuadParticleSystem emi = it204.next();
			if (emi != null && !emi.getActive()) {
				it204.remove();
				this.emitters204.add(emi);
			}
		}

		Iterator<CCQuadParticleSystem> it205 = emitterList205.iterator();
		while (it205.hasNext()) {
			CCQuadParticleSystem emi = it205.next();
			if (emi != null && !emi.getActive()) {
				it205.remove();
				this.emitters205.add(emi);
			}
		}

		Iterator<CCQuadParticleSystem> it206 = emitterList206.iterator();
		while (it206.hasNext()) {
			CCQuadParticleSystem emi = it206.next();
			if (emi != null && !emi.getActive()) {
				it206.remove();
				this.emitters206.add(emi);
			}
		}

		Iterator<CCQuadParticleSystem> it207 = emitterList207.iterator();
		while (it207.hasNext()) {
			CCQuadParticleSystem emi = it207.next();
			if (emi != null && !emi.getActive()) {
				it207.remove();
				this.emitters207.add(emi);
			}
		}

		Iterator<CCQuadParticleSystem> it208 = emitterList208.iterator();
		while (it208.hasNext()) {
			CCQuadParticleSystem emi = it208.next();
			if (emi != null && !emi.getActive()) {
				it208.remove();
				this.emitters208.add(emi);
			}
		}
	}
	/**
	 * Takes an idle emitter if one is waiting, moves it to point and starts it; with none idle the
	 * effect is skipped.
	 */
	private void checkRemove(CGPoint point,LinkedList<CCQuadParticleSystem> emitters,ArrayList<CCQuadParticleSystem> emitterList){
		
		CCQuadParticleSystem emitter = emitters.poll();
		if (emitter != null) {
			this.updataEmitter(emitter, point);
			emitterList.add(emitter);
			this.setLiziVisible(emitter, true);
		}
		
	}
	/**
	 * Builds one particle system for each of the sixteen idle queues, since each loop runs once,
	 * sets its texture, stops it and adds it to the layer at z 5. Textures 01 to 08 serve both the
	 * group set and the landing set.
	 */
	private void initLizi() {
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("01.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem.particleWithFile("mao00.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters01.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("02.png");

			CCQuadParticleSystem emitter = CCQuadParticleSystem.particleWithFile("mao01.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters02.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("03.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem.particleWithFile("mao02.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters03.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("04.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao03.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters04.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("05.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao04.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters05.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("06.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao05.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters06.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("07.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao06.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters07.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int j = 0; j < 1; j++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("08.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao07.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters08.add(emitter);
			this.addChild(emitter, 5);

		}

		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("01.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao10.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters201.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("02.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao11.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters202.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("03.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao12.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters203.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("04.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao13.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters204.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("05.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao14.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters205.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("06.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao15.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters206.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("07.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao16.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters207.add(emitter);
			this.addChild(emitter, 5);
		}
		for (int i = 0; i < 1; i++) {
			CCTexture2D particlt = CCTextureCache.sharedTextureCache()
					.addImage("08.png");
			CCQuadParticleSystem emitter = CCQuadParticleSystem
					.particleWithFile("mao17.plist");
			emitter.setTexture(particlt);
			setLiziVisible(emitter, false);
			emitters208.add(emitter);
			this.addChild(emitter, 5);

		}
	}
}
