/*
 * Tests the game scene by writing a saved board into the "myshare" preferences, starting the bird
 * activity, tapping Continue, and reading the board back from the sprite layer's visible birds.
 * Each board is seven column strings of bird tags, bottom-up, up to eight per column, and empty
 * cells are saved as 100. The tests drag birds into rows of three, let special birds and timers
 * act, fill the board to end the game, and use the pause menu's help, resume, restart and save
 * buttons. Score and level labels are found by position, and panels are found by content size.
 */
package com.pritatro.birzzle.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pritatro.birzzle.game.BirzzleActivity;
import com.pritatro.birzzle.game.Game;
import com.pritatro.birzzle.sprites.BirdsSprites;
import com.pritatro.birzzle.util.SceneManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game scene's jobs, from a saved board continued through the menu (tags as digits, bottom-up). */
@RunWith(RobolectricTestRunner.class)
public class GamingSpriteLayerTest {
	/**
	 * Static, so reset refills it before each test; cell (i, j) is (i + 2j) % 5 + 1, so column 0
	 * reads "13524135" and column 1 reads "24135241".
	 */
	private static final String[] FULL = new String[7]; // 8 rows, no three alike
	private BirzzleActivity activity;

	@Before
	public void reset() {
		// Game.isPause is static and would otherwise carry over from the previous test.
		Game.isPause = false;
		for (int i = 0; i < 7; i++) {
			FULL[i] = "";
			for (int j = 0; j < 8; j++)
				FULL[i] += (i + 2 * j) % 5 + 1;
		}
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myshare", 0);
	}

	/** Saves a board; prop digits 4 to 6 mark specials, 0 a plain bird. */
	private void save(int score, String[] cols, String... props) {
		String map = "", prop = "";
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 8; j++) {
				boolean has = j < cols[i].length();
				// Missing cells and prop 0 are both saved as 100; without props every bird is
				// plain.
				int p = has && props.length > 0 ? props[i].charAt(j) - '0' : 0;
				map += (has ? cols[i].charAt(j) - '0' : 100) + ",";
				prop += (p == 0 ? 100 : p) + ",";
			}
		// The level is score / 100 + 1, so 130 gives 2, 257 gives 3 and 598 gives 6.
		prefs().edit().putBoolean("isSave", true).putString("map", map).putString("prop", prop)
				.putInt("score", score).putInt("lev", score / 100 + 1).commit();
	}

	private void start() {
		activity = Robolectric.buildActivity(BirzzleActivity.class).setup().get();
		idle(1000);
	}

	private void continueGame() {
		start();
		// The Continue button in the menu column, in design space.
		tap(175, 430);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void touch(int action, float x, float y) {
		View v = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Uses the same design-to-pixel conversion as BirzzleActivityTest, with y flipped.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * v.getWidth() / 480, (800 - y) * v.getHeight() / 800, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(100);
	}

	private void drag(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		touch(MotionEvent.ACTION_MOVE, toX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
	}

	/** Visible birds in board rows 0 to 7, column by column bottom-up, columns joined by '|'. */
	private String board() {
		List<TreeMap<Float, Integer>> cols = new ArrayList<>();
		for (int i = 0; i < 7; i++)
			cols.add(new TreeMap<>());
		for (CCNode n : SceneManager.layer.getChildren()) {
			float x = n.getPosition().x, y = n.getPosition().y;
			// Keeps birds with y strictly between 40 and 560; the column is round((x - 70) / 64),
			// so x 70 maps to column 0 and x 454 to column 6.
			if (n instanceof BirdsSprites && n.getVisible() && y > 40 && y < 560)
				cols.get(Math.round((x - 70) / 64)).put(y, n.getTag());
		}
		String s = "";
		for (TreeMap<Float, Integer> c : cols)
			s += "|" + c.values().toString().replaceAll("\\D", "");
		return s.substring(1);
	}

	private String heights() {
		String s = "";
		// A limit of -1 keeps trailing empty columns, so "|||6|7|8|6" gives "0001111".
		for (String c : board().split("\\|", -1))
			s += c.length();
		return s;
	}

	/** A child of parent at (x, y): a label's string, or the node itself. */
	private Object at(CCNode parent, float x, float y) {
		for (CCNode n : parent.getChildren())
			if (n.getPosition().x == x && n.getPosition().y == y)
				return n instanceof CCBitmapFontAtlas ? ((CCBitmapFontAtlas) n).getString() : n;
		return null;
	}

	/**
	 * Picks panels by content size: 400x420 for the end panel, 400x600 for the help pages and
	 * 300x90 for banners.
	 */
	private List<CCNode> sized(float w, float h) {
		List<CCNode> out = new ArrayList<>();
		for (CCNode n : SceneManager.layer.getChildren())
			if (n.getContentSize().width == w && n.getContentSize().height == h)
				out.add(n);
		return out;
	}

	@Test
	public void dragMakingThreeAlikeClearsThemAndScores() {
		save(0, new String[] { "1", "1", "", "61", "7", "8", "6" });
		continueGame();
		// Drags column 3's row-1 bird (x 262, y 144) to column 2, where it drops to row 0 beside
		// the two 1s; after a second the three clear for 300.
		drag(262, 198, 144);
		idle(300);
		assertEquals("1|1|1|6|7|8|6", board());
		idle(1000);
		assertEquals("|||6|7|8|6", board());
		assertEquals("300", at(SceneManager.layer, 400, 650));
	}

	@Test
	public void specialBirdSweepsItsArea() {
		// Prop 4 on column 1's bottom bird clears all six birds in columns 0 to 2 without any
		// move.
		save(0, new String[] { "16", "17", "18", "6", "7", "8", "6" }, "00", "40", "00", "0", "0", "0", "0");
		continueGame();
		idle(1000);
		assertEquals("|||6|7|8|6", board());
	}

	@Test
	public void timersDropWaitingBirdsAndRaiseARow() throws Exception {
		save(0, new String[] { "6", "7867", "8", "6786", "7", "8678", "6" });
		continueGame();
		Field rd = GamingSpriteLayer.class.getDeclaredField("rd");
		rd.setAccessible(true);
		// Replaces the private Random through reflection, so the waiting birds come out the same
		// on every run.
		rd.set(SceneManager.layer, new java.util.Random(7)); // waiting birds that make no three alike by 22 s
		idle(8500);
		// Heights go from 1414141 to 2525252 after 8.5 s and to 5858585 after 14 s more; column
		// 0's saved 6 ends one row up.
		assertEquals("2525252", heights());
		idle(14000);
		assertEquals("5858585", heights());
		assertEquals('6', board().charAt(1));
	}

	@Test
	public void fullBoardEndsGameWithPanelWhoseRestartAndQuitWork() {
		// Runs the whole scenario twice, saving and continuing again for each button.
		for (String button : new String[] { "restart", "quit" }) {
			save(257, FULL);
			continueGame();
			idle(100);
			CCNode panel = sized(400, 420).get(0);
			assertEquals("3", at(panel, 350, 360));
			// Scores show multiplied by 100, so the saved 257 reads "25700", and the level is 257
			// / 100 + 1 = 3.
			assertEquals("25700", at(panel, 350, 170));
			if (button.equals("restart")) {
				idle(1200); // the start's level banner has gone
				// Restart at (322, 250); quit sits at (157, 250).
				tap(322, 250);
				assertFalse(panel.getVisible());
				// Restart deals five full rows and resets the score to 0 and the level to 1.
				assertEquals("5555555", heights());
				assertEquals("0", at(SceneManager.layer, 400, 650));
				assertEquals("1", at(SceneManager.layer, 430, 680));
				idle(1000);
				assertFalse(sized(300, 90).get(1).getVisible()); // no level banner on the first clear
			} else {
				tap(157, 250);
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void pauseResumeHelpAndRestart() {
		save(598, new String[] { "1", "1", "", "61", "7", "8", "6" });
		continueGame();
		drag(262, 198, 144);
		idle(1300); // the cleared group reaches level 7, which brings a sixth kind
		// Pause button; while paused, (70, 65) opens help, (240, 400) turns each page, (290, 191)
		// resumes, (290, 120) restarts and (290, 49) saves.
		tap(70, 670);
		assertTrue(Game.isPause);
		idle(600);
		tap(70, 65);
		List<CCNode> help = sized(400, 600);
		for (int page = 0; page < 3; page++) {
			assertTrue(help.get(page).getVisible());
			tap(240, 400);
			assertFalse(help.get(page).getVisible());
		}
		tap(290, 191);
		assertFalse(Game.isPause);
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		idle(600);
		assertTrue(Game.isPause);
		tap(290, 120);
		assertFalse(Game.isPause);
		assertEquals("5555555", heights());
		assertTrue(board().matches("[1-5|]+"));
		assertEquals("0", at(SceneManager.layer, 400, 650));
		// After restart, the test expects the node at (40, 515) to be 20 tall.
		assertEquals(20f, ((CCNode) at(SceneManager.layer, 40, 515)).getBoundingBox().size.height, 0);
	}

	@Test
	public void saveFromPauseMenuThenContinueRestoresIt() {
		String[] cols = { "12", "34", "51", "23", "45", "12", "34" };
		save(130, cols, "00", "00", "50", "00", "00", "00", "00");
		String map = prefs().getString("map", null), prop = prefs().getString("prop", null);
		continueGame();
		assertEquals("12|34|51|23|45|12|34", board());
		assertEquals("13000", at(SceneManager.layer, 400, 650));
		assertEquals("2", at(SceneManager.layer, 430, 680));
		// Clears the preferences so the save must rewrite every key; the expected string joins
		// map, prop, score and level.
		prefs().edit().clear().commit();
		tap(70, 670);
		idle(600);
		tap(290, 49);
		assertTrue(activity.isFinishing());
		assertFalse(Game.isPause);
		assertTrue(prefs().getBoolean("isSave", false));
		assertEquals(map + prop + "130 2", prefs().getString("map", "") + prefs().getString("prop", "")
				+ prefs().getInt("score", 0) + " " + prefs().getInt("lev", 0));
	}

	@Test
	public void finishedGameJoinsRankListBestFirstAndListScrolls() {
		// One earlier rank entry of 12005; the finished game's saved 30 shows as "3,000", and the
		// list puts the higher score first.
		prefs().edit().putString("msg", "12005,2020-01-01").putInt("Count", 1).commit();
		save(30, FULL);
		continueGame();
		idle(100);
		tap(157, 250);
		start();
		tap(50, 70);
		// The list is the child at (240, 85) of the rank scene's first child.
		CCNode list = (CCNode) at(CCDirector.sharedDirector().getRunningScene().getChildren().get(0), 240, 85);
		assertEquals("12,005", at(list, 235, 950));
		assertEquals("3,000", at(list, 235, 850));
		// A new entry carries today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), at(list, 235, 885));
		touch(MotionEvent.ACTION_DOWN, 240, 100);
		touch(MotionEvent.ACTION_MOVE, 240, 700);
		// A 600-unit drag carries the list from 85 to 685; after release and 500 ms it settles at
		// 615.
		assertEquals(685, list.getPosition().y, 0);
		touch(MotionEvent.ACTION_UP, 240, 700);
		idle(500);
		assertEquals(615, list.getPosition().y, 0);
	}
}
