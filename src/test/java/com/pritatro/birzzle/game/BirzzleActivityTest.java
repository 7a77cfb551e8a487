/*
 * Drives the bird game activity through taps in its 480x800 design space, back-key presses and
 * lifecycle calls. It checks the running cocos2d scene, which music player plays, and the saved
 * sound setting. Setup clears the static pause flag, gives each media player a 60 s track, records
 * every player created, builds the activity and idles a second for the menu. Taps convert design
 * points with y up into view pixels with y down, and each action idles the main looper so scene
 * changes land before the asserts run.
 */
package com.pritatro.birzzle.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obdera.times.monkey1.all.R;
import com.pritatro.birzzle.scenes.GameMenuScene;
import com.pritatro.birzzle.scenes.GamingScene;
import com.pritatro.birzzle.scenes.RankScene;
import com.pritatro.birzzle.sprites.BirdsSprites;
import com.pritatro.birzzle.util.SceneManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BirzzleActivityTest {
	// Menu buttons in design space (480x800, y up): the column in the bottom panel, the round ones at the left.
	private static final float COLUMN = 175, NEW_GAME = 355, QUIT = 280, ROUND = 50, SOUND = 170, RANK = 70;
	/**
	 * Filled in creation order by the create listener; music() returns the first one playing.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private ActivityController<BirzzleActivity> controller;
	private BirzzleActivity activity;

	@Before
	public void start() {
		Game.isPause = false; // the game's statics outlive a test
		// Long tracks: Robolectric's looping MediaPlayer doubles its queued events at each loop's end.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
		controller = Robolectric.buildActivity(BirzzleActivity.class).setup();
		activity = controller.get();
		idle(1000); // the menu panel slides in
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps a design-space point on the game's view. */
	private void tap(float x, float y) {
		View v = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * v.getWidth() / 480, (800 - y) * v.getHeight() / 800, 0));
		idle(100);
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	private Object scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** The raw id of the music that is playing, 0 for none. */
	private int music() {
		for (MediaPlayer mp : players)
			if (mp.isPlaying())
				return shadowOf(mp).getSourceResId();
		return 0;
	}

	@Test
	public void opensOnMenuWithMusic() {
		assertTrue(scene() instanceof GameMenuScene);
		assertEquals(R.raw.main_bgm, music());
	}

	@Test
	public void pausingActivityPausesMusicAndResumingResumesItUnlessSoundIsOff() {
		controller.pause();
		assertEquals(0, music());
		controller.resume();
		assertEquals(R.raw.main_bgm, music());
		tap(ROUND, SOUND);
		// With sound off, a pause and resume must not restart the music.
		controller.pause().resume();
		assertEquals(0, music());
	}

	@Test
	public void quitClosesActivity() {
		tap(COLUMN, QUIT);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void soundToggleTurnsSoundOffAndOnAndKeepsIt() {
		tap(ROUND, SOUND);
		assertFalse(Game.isSound);
		assertEquals(0, music());
		// The default passed is the opposite of the expected value, so a missing key also fails
		// the assert.
		assertFalse(activity.getSharedPreferences("myshare", 0).getBoolean("isSound", true));
		tap(ROUND, SOUND);
		assertTrue(Game.isSound);
		assertEquals(R.raw.main_bgm, music());
		assertTrue(activity.getSharedPreferences("myshare", 0).getBoolean("isSound", false));
	}

	@Test
	public void newGameOpensBoardOfBirds() {
		tap(COLUMN, NEW_GAME);
		assertTrue(scene() instanceof GamingScene);
		// Counts only birds whose y lies from 80 to 336, which must give 7 * 5 = 35.
		int board = 0; // 7 columns of 5 birds, rows 0 to 4 at y 80 to 336
		for (CCNode n : SceneManager.layer.getChildren())
			if (n instanceof BirdsSprites && n.getPosition().y >= 80 && n.getPosition().y <= 336)
				board++;
		assertEquals(35, board);
	}

	@Test
	public void rankOpensAndMainMenuReturns() {
		tap(ROUND, RANK);
		assertTrue(scene() instanceof RankScene);
		// The screen's centre (240, 400) plus (4, -320) gives (244, 80).
		tap(244, 80); // Main menu, placed 4,-320 from the screen's centre
		assertTrue(scene() instanceof GameMenuScene);
	}

	@Test
	public void backKeyReturnsFromRankPausesGameAndLeavesMenu() {
		tap(ROUND, RANK);
		back();
		assertTrue(scene() instanceof GameMenuScene);
		assertFalse(activity.isFinishing());
		// Waits for the menu panel to slide in again before tapping it.
		idle(1000);
		tap(COLUMN, NEW_GAME);
		back();
		assertTrue(Game.isPause);
		assertFalse(activity.isFinishing());
		// A fresh activity starts on the menu, where back must finish the activity.
		activity = Robolectric.buildActivity(BirzzleActivity.class).setup().get();
		back();
		assertTrue(activity.isFinishing());
	}
}
