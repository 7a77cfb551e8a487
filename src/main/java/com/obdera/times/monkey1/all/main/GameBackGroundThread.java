package com.obdera.times.monkey1.all.main;

import android.os.SystemClock;

import com.obdera.times.monkey1.all.renderable.FileAnimation;

import java.util.Random;

/**
 * Background thread of the pet screen, one per surface. While no animation plays it listens
 * through MainActivity: a sound louder than THRESHOLD starts the listen animation and a
 * recording; after QUIET_MS of quiet the pet repeats the recording, pitched up, with the speak
 * animation, and both end together. After IDLE_MS with nothing playing it plays an idle or turn
 * animation at random. Time is SystemClock's. Animations are started on the UI thread, and a start
 * asked for before the latest setStopFlag is dropped, so it never overrides a touch.
 */
public class GameBackGroundThread extends Thread {
	private static final int THRESHOLD = 2000;
	private static final long QUIET_MS = 1000, IDLE_MS = 5000, POLL_MS = 20;
	private static final int[] IDLE_CODES = {0, 14, 15, 1, 2};
	private final MySurfaceView view;
	private final MainActivity activity;
	/**
	 * Every animation of the view; the last five are the idle and turn animations of IDLE_CODES.
	 */
	private final FileAnimation[] all;
	private final Random random = new Random();
	/**
	 * Counts setStopFlag calls; the thread handles those beyond seenStops.
	 */
	private volatile int stops;
	private int seenStops;
	/**
	 * 0 waits for a sound, 1 listens, 2 speaks.
	 */
	private int state;
	private volatile long speakEnd;

	public GameBackGroundThread(MySurfaceView view) {
		this.view = view;
		activity = view.mcontext;
		all = new FileAnimation[] {view.petAni_action1, view.petAni_action2, view.petAni_action3,
				view.petAni_action4, view.petAni_action5, view.petAni_prologue, view.petAni_left,
				view.petAni_right, view.petAni_head, view.petAni_laugh, view.petAni_listen,
				view.petAni_speak, view.petAni_idle1, view.petAni_idle2, view.petAni_idle3,
				view.petAni_trunr, view.petAni_trunl};
		setDaemon(true);
	}

	/**
	 * The user has just started something or left: drops any listening in progress and waits
	 * until no animation plays.
	 */
	public void setStopFlag() {
		stops++;
	}

	@Override
	public void run() {
		long quietFrom = SystemClock.uptimeMillis(), lastLoud = 0;
		while (view.gThread == this && view.hasSurface() && !activity.isDestroyed()) {
			long now = SystemClock.uptimeMillis();
			if (seenStops != stops) {
				seenStops = stops;
				drop();
				quietFrom = now;
			} else if (state == 1) {
				if (activity.readRecord(true) > THRESHOLD) {
					lastLoud = now;
				} else if (now - lastLoud >= QUIET_MS) {
					state = 2;
					speakEnd = Long.MAX_VALUE;
					onUi(new Runnable() {
						@Override
						public void run() {
							view.petAni_listen.stop();
							speakEnd = SystemClock.uptimeMillis() + activity.playRecord();
							view.petAni_speak.start();
							view.mStatus = 13;
						}
					});
				}
			} else if (state == 2) {
				if (now >= speakEnd) {
					drop();
					quietFrom = now;
				}
			} else if (playing()) {
				activity.stopRecord();
				quietFrom = now;
			} else if (activity.readRecord(false) > THRESHOLD) {
				state = 1;
				lastLoud = now;
				onUi(new Runnable() {
					@Override
					public void run() {
						view.petAni_listen.start();
					}
				});
			} else if (now - quietFrom >= IDLE_MS) {
				quietFrom = now;
				onUi(new Runnable() {
					@Override
					public void run() {
						if (!playing()) {
							int i = random.nextInt(IDLE_CODES.length);
							all[all.length - IDLE_CODES.length + i].start();
							view.mStatus = IDLE_CODES[i];
						}
					}
				});
			}
			try {
				Thread.sleep(POLL_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
		drop();
	}

	/**
	 * Stops recording and playback, then the listen and speak animations if this thread runs them.
	 */
	private void drop() {
		activity.stopRecord();
		if (state != 0) {
			view.petAni_listen.stop();
			view.petAni_speak.stop();
			state = 0;
		}
	}

	private boolean playing() {
		for (FileAnimation a : all) {
			if (a.isPlaying()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs r on the UI thread unless setStopFlag is called first.
	 */
	private void onUi(final Runnable r) {
		final int asked = seenStops;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (asked == stops) {
					r.run();
				}
			}
		});
	}
}
