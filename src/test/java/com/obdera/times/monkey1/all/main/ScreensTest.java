/*
 * Starts the pet screen with microphone permission granted, taps it, and follows the intents it
 * sends to the photo popup, the store, the offer screens and the bird game. tap and touch are
 * static and keep the activity and view in static fields, so other test classes call tap to reach
 * a screen and end to destroy the surface. Each tap is a down then an up event. Its result is the
 * next started activity's intent, or null when none started.
 */
package com.obdera.times.monkey1.all.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.obdera.times.monkey1.all.R;
import com.pritatro.birzzle.game.BirzzleActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScreensTest {
	/**
	 * Set by tap, and end() reads view, so tap must run before end.
	 */
	static MainActivity main;
	static MySurfaceView view;

	// Taps hit the middle of addButton's 60x60 buttons on 480x800: photo (10,15), Game (410,10),
	// btnBirzzle (410,80), More (10,80), Other (10,150), Tip (410,700). The head is around (240,250).

	/** Starts the pet screen as a device would, then taps it at x, y; returns the activity it started. */
	public static Intent tap(int x, int y) {
		// The permission is granted before the activity is built, so the screen starts with audio
		// recording allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (MySurfaceView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		FakeSurfaceHolder h = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
		return touch(x, y);
	}

	/** Ends the surface, and with it the pet's threads, as a device does when the screen goes. */
	@After
	public void end() {
		FakeSurfaceHolder h = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceDestroyed(h);
	}

	static Intent touch(int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// getNextStartedActivity consumes the intent, so a later call returns the next one or
		// null.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void photoShowsTheHeadFrame() {
		// Touching the head starts nothing; after 500 ms the photo button sends the shown head
		// frame's asset path as bmpValue.
		assertNull(tap(240, 250));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent i = touch(40, 45);
		assertEquals("animation/head/touchhead_007.jpg", i.getStringExtra("bmpValue"));
		PopActivity p = Robolectric.buildActivity(PopActivity.class, i).setup().get();
		ImageView img = p.findViewById(R.id.pop_image);
		// The popup loads that path into a bitmap with a positive width, and tapping the image
		// finishes it.
		assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() > 0);
		img.performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void tipRatesInStore() {
		// Tip opens a dialog and starts nothing; its positive button starts a store VIEW intent
		// for the app's package once the looper idles.
		assertNull(tap(440, 730));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.obdera.times.monkey1.all", i.getDataString());
	}

	void offer(int y, Class<? extends Activity> screen) {
		// Taps the middle of the left-column button whose top is at y, with x at 10 + 30; its go
		// button must start a store search and its cancel button must finish the screen.
		Intent i = tap(40, y + 30);
		assertEquals(screen.getName(), i.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(screen, i).setup().get();
		a.findViewById(R.id.offer_go).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().startsWith("market://search?q="));
		a.findViewById(R.id.offer_cancel).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void moreOffersApps() {
		offer(80, DialogActivity.class);
	}

	@Test
	public void otherOffersGames() {
		offer(150, OtherGameActivity.class);
	}

	@Test
	public void birzzleOpensTheBirdGame() {
		// Taps the middle of btnBirzzle, whose corner is at (410, 80).
		assertEquals(BirzzleActivity.class.getName(), tap(440, 110).getComponent().getClassName());
	}
}
