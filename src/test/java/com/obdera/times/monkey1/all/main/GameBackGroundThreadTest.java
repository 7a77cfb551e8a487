/*
 * Runs the pet screen's background thread against a fake microphone whose every sample equals the
 * static level, and keeps the last buffer written to any AudioTrack. Setup creates the surface so
 * the thread runs, and teardown destroys it and requires the thread to end within three seconds.
 * Each test raises or drops the level and steps the main looper until the listen, speak or a
 * touched animation plays. It then checks mStatus, the track's play state and sample rate, and the
 * samples that were played back.
 */
package com.obdera.times.monkey1.all.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import com.obdera.times.monkey1.all.renderable.FileAnimation;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameBackGroundThreadTest {
	/** What the microphone hears. */
	static volatile short level;
	MySurfaceView v;
	FakeSurfaceHolder h;
	AudioTrack track;
	byte[] played;

	@Before
	public void start() {
		level = 0;
		// Every read fills the requested range with the current level and reports all n samples as
		// read, so a read never comes back short.
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] b, int off, int n, boolean blocking) {
				Arrays.fill(b, off, off + n, level);
				return n;
			}
		});
		// Keeps only the most recent track and buffer, so the asserts see the last sound written.
		ShadowAudioTrack.addAudioDataListener((t, d, f) -> {
			track = t;
			played = d;
		});
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		v = (MySurfaceView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		h = shadowOf(v).getFakeSurfaceHolder();
		// Calls surfaceCreated on each registered callback, as a device does when the surface
		// appears; end() does the same with surfaceDestroyed.
		for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
	}

	@After
	public void end() throws InterruptedException {
		// Holds the thread before the surface goes, so the join waits on the thread that was
		// running during the test.
		GameBackGroundThread t = v.gThread;
		for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceDestroyed(h);
		t.join(3000);
		assertFalse(t.isAlive());
	}

	/** Advances the clock by ms at a time, giving the thread real time to react, until c holds. */
	static void until(long ms, BooleanSupplier c) throws InterruptedException {
		// Runs at most 150 rounds, each advancing the looper clock by ms and sleeping 20 ms of
		// real time for the thread; until(100, ...) therefore gives up after 15 s of clock.
		for (int i = 0; i < 150 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
			Thread.sleep(20);
		}
		assertTrue(c.getAsBoolean());
	}

	void touch(int x, int y, int status, FileAnimation a) {
		// Sends a single down event; the touched animation must then play under the given status,
		// with listen and speak both stopped.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		assertEquals(status, v.mStatus);
		assertTrue(a.isPlaying());
		assertFalse(v.petAni_listen.isPlaying() || v.petAni_speak.isPlaying());
	}

	@Test
	public void loudThenQuietListensThenRepeatsPitchedUp() throws Exception {
		level = 9000;
		until(100, () -> v.petAni_listen.isPlaying());
		assertEquals(12, v.mStatus);
		level = 0;
		until(100, () -> v.petAni_speak.isPlaying());
		assertEquals(13, v.mStatus);
		assertFalse(v.petAni_listen.isPlaying());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		assertEquals(24000, track.getSampleRate());
		// The buffer holds 16-bit little-endian samples: the masked low byte plus the high byte
		// shifted by 8 rebuilds the first sample, 9000.
		assertEquals(9000, played[0] & 0xff | played[1] << 8);
		assertEquals(0, played[played.length - 1]);
		until(100, () -> !v.petAni_speak.isPlaying());
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
	}

	@Test
	public void touchWhileListeningOrSpeakingPlaysTheTouched() throws Exception {
		level = 9000;
		until(100, () -> v.petAni_listen.isPlaying());
		// A touch interrupts listening, and listen resumes afterwards while the microphone stays
		// loud.
		touch(240, 200, 3, v.petAni_head);
		until(100, () -> v.petAni_listen.isPlaying());
		assertFalse(v.petAni_head.isPlaying());
		level = 0;
		until(100, () -> v.petAni_speak.isPlaying());
		touch(240, 450, 4, v.petAni_laugh);
		// Touching during speech also stops the playback track.
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
		until(100, () -> !v.petAni_laugh.isPlaying());
		assertFalse(v.petAni_speak.isPlaying());
	}

	@Test
	public void quietPlaysAnIdleOrTurnAfterAFewSeconds() throws Exception {
		level = 1000;
		// idleFor advances SystemClock, so the 5000 ms bound is measured on the looper clock
		// rather than in real time.
		long t0 = SystemClock.uptimeMillis();
		until(200, () -> v.mStatus != 12);
		assertTrue(SystemClock.uptimeMillis() - t0 >= 5000);
		// The status reached picks which of these five animations must be playing.
		Map<Integer, FileAnimation> m = Map.of(0, v.petAni_idle1, 14, v.petAni_idle2, 15, v.petAni_idle3,
				1, v.petAni_trunr, 2, v.petAni_trunl);
		assertTrue(m.get(v.mStatus).isPlaying());
		assertFalse(v.petAni_listen.isPlaying());
	}
}
