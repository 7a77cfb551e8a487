/*
 * Checks which pet animation and which named sound play at start and after touches on the pet
 * screen. Every media player reports a 60 s track, so sounds are still running when they are
 * checked. Setup creates the surface and idles three 70 ms frames so the prologue runs. Each touch
 * then idles ten frames, checks the new status with its animation and sound playing and the
 * previous pair stopped, and remembers the new pair for the next touch.
 */
package com.obdera.times.monkey1.all.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import com.obdera.times.monkey1.all.renderable.FileAnimation;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MainActivityTest {
	MySurfaceView v;
	/**
	 * The pair the next touch expects to have stopped; it starts as the prologue and its sound.
	 */
	FileAnimation last;
	String lastSound = "PROLOGUE";

	@Before
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		v = (MySurfaceView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
		// Three frames of 70 ms each.
		idle(3 * 70);
		last = v.petAni_prologue;
	}

	@After
	public void end() {
		FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceDestroyed(h);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Whether the animation and its sound play; the sound comes by its listed frame (at most 10). */
	static String state(FileAnimation a, String sound) {
		// Joins both flags into one string so a single assert checks them, e.g. "true false" when
		// the frames run without their sound.
		return a.isPlaying() + " " + a.sfx.players.get(sound).isPlaying();
	}

	/** Touches (x, y); then only the given animation and sound play, under the given mStatus. */
	void touch(int x, int y, int status, FileAnimation a, String sound) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten 70 ms frames, enough for a sound cued by frame 10.
		idle(10 * 70);
		assertEquals(status, v.mStatus);
		assertEquals("true true", state(a, sound));
		assertEquals("false false", state(last, lastSound));
		last = a;
		lastSound = sound;
	}

	@Test
	public void prologuePlaysWithSoundAtStart() {
		assertEquals(12, v.mStatus);
		assertEquals("true true", state(last, lastSound));
	}

	@Test
	public void touchingThePetPlaysThatPart() {
		touch(240, 200, 3, v.petAni_head, "HEAD");
		touch(240, 450, 4, v.petAni_laugh, "LAUGH");
		touch(180, 650, 5, v.petAni_left, "LEFT");
		touch(300, 650, 6, v.petAni_right, "RIGHT");
	}

	@Test
	public void actionButtonsPlayTheirActions() {
		touch(40, 590, 7, v.petAni_action1, "ACTION1");
		touch(40, 660, 8, v.petAni_action2, "ACTION2");
		touch(40, 730, 9, v.petAni_action3, "ACTION3");
		touch(440, 590, 10, v.petAni_action4, "ACTION4");
		touch(440, 660, 11, v.petAni_action5, "ACTION5");
	}

	@Test
	public void backFromTheGameButtonTheProloguePlaysAgain() {
		touch(240, 200, 3, v.petAni_head, "HEAD");
		// Taps the game button, then destroys and recreates the surface as on return; the prologue
		// and its sound must start again under status 12.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 440, 40, 0));
		end();
		FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
		idle(3 * 70);
		assertEquals(12, v.mStatus);
		assertEquals("true true", state(v.petAni_prologue, "PROLOGUE"));
	}
}
