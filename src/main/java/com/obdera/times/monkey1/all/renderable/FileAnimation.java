package com.obdera.times.monkey1.all.renderable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obdera.times.monkey1.all.CandroidSurfaceView;
import com.obdera.times.monkey1.all.sound.SFXManager;
import com.obdera.times.monkey1.all.texture.Texture;
import com.obdera.times.monkey1.all.texture.TextureManager;

import java.util.HashMap;

/**
 * Frames read from their asset files as they come, drawn at width x height from the top left.
 *
 * Timing: frame k of a run is due at start + k * frameMs on SystemClock.uptimeMillis. The
 * animation steps itself on the main looper, posted for the time its next frame is due; each
 * step advances by the whole frames that are due, playing the listed sound of each frame it
 * reaches. The drawing thread only draws the frame last stepped to. Only the animation that last
 * showed a frame draws, and it keeps that frame on screen after it ends or is stopped, until
 * another animation shows one. So frames and sounds follow the clock exactly, they change on the
 * thread that also handles touches, and under Robolectric idleFor runs every step that falls in
 * its time, with no thread to race a test.
 */
public class FileAnimation implements Renderable {
	/**
	 * The index of the frame last shown by any animation.
	 */
	public static int mCurrent;
	/**
	 * The animation that showed the frame last shown; the only one that draws.
	 */
	private static volatile FileAnimation onScreen;
	/**
	 * Frame index, as a string, to the sfx key that plays when that frame comes.
	 */
	public HashMap<String, String> soundlist = new HashMap<String, String>();
	public SFXManager sfx;

	private final Context context;
	private final Texture[] frames;
	private final Rect area;
	private final long frameMs;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable stepper = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};
	private boolean playing, repeat;
	private long startTime, shown;
	private int frame;
	private Bitmap bitmap;
	private int bitmapFrame = -1;

	/**
	 * The view is the surface it plays on; frames are drawn by that view's drawing thread.
	 */
	public FileAnimation(Context context, Texture[] frames, int width, int height, int frameMs, CandroidSurfaceView view) {
		this.context = context;
		this.frames = frames;
		this.frameMs = frameMs;
		area = new Rect(0, 0, width, height);
	}

	/**
	 * Loops after the last frame instead of stopping.
	 */
	public void setRepeat() {
		repeat = true;
	}

	/**
	 * Plays from frame 0.
	 */
	public synchronized void start() {
		handler.removeCallbacks(stepper);
		playing = true;
		startTime = SystemClock.uptimeMillis();
		shown = 0;
		show(0);
		handler.postAtTime(stepper, startTime + frameMs);
	}

	public synchronized void stop() {
		playing = false;
		handler.removeCallbacks(stepper);
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	private synchronized void step() {
		if (!playing) {
			return;
		}
		long due = (SystemClock.uptimeMillis() - startTime) / frameMs;
		while (shown < due) {
			shown++;
			if (shown >= frames.length && !repeat) {
				stop();
				return;
			}
			show((int) (shown % frames.length));
		}
		handler.postAtTime(stepper, startTime + (shown + 1) * frameMs);
	}

	private void show(int index) {
		frame = index;
		mCurrent = index;
		onScreen = this;
		String key = soundlist.get(String.valueOf(index));
		if (key != null && sfx != null) {
			sfx.play(key);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		int index;
		synchronized (this) {
			if (onScreen != this) {
				return;
			}
			index = frame;
		}
		if (index != bitmapFrame) {
			bitmap = TextureManager.decode(context, frames[index].path);
			bitmapFrame = index;
		}
		canvas.drawBitmap(bitmap, null, area, null);
	}
}
