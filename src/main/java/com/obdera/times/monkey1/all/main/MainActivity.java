package com.obdera.times.monkey1.all.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

/**
 * The launcher: shows the pet screen, scaled from the display.
 */
public class MainActivity extends Activity {
	/**
	 * Set by MySurfaceView when it leaves for the puzzle game.
	 */
	public boolean isReturnFromPuzzle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GameUtil.bitmpScaleX = metrics.widthPixels / 480f;
		GameUtil.bitmpScaleY = metrics.heightPixels / 800f;
		setContentView(new MySurfaceView(this, metrics));
		// The pet listens through the microphone.
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
		}
	}

	/**
	 * Stops recording and playback at once; safe when nothing records.
	 */
	public synchronized void stopRecord() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * The microphone is read at RECORD_RATE and played back at PLAY_RATE, so the pet repeats
	 * higher and faster. At most MAX_RECORD bytes (10 s) are kept.
	 */
	private static final int RECORD_RATE = 16000, PLAY_RATE = 24000, MAX_RECORD = RECORD_RATE * 20;
	private AudioRecord recorder;
	private AudioTrack player;
	private final ByteArrayOutputStream recording = new ByteArrayOutputStream();

	/**
	 * Reads a tenth of a second from the microphone (16-bit mono), opening it first if needed,
	 * into the recording: after what it holds if append is set, else in its place. Gives the
	 * loudest sample read, 0 if the microphone can't be opened.
	 */
	public int readRecord(boolean append) {
		AudioRecord r;
		synchronized (this) {
			if (recorder == null) {
				r = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, Math.max(RECORD_RATE / 5, AudioRecord.getMinBufferSize(
								RECORD_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
				if (r.getState() != AudioRecord.STATE_INITIALIZED) {
					r.release();
					return 0;
				}
				r.startRecording();
				recorder = r;
			}
			r = recorder;
		}
		short[] s = new short[RECORD_RATE / 10];
		int n = r.read(s, 0, s.length), peak = 0;
		byte[] b = new byte[Math.max(n, 0) * 2];
		for (int i = 0; i < n; i++) {
			peak = Math.max(peak, Math.abs(s[i]));
			b[2 * i] = (byte) s[i];
			b[2 * i + 1] = (byte) (s[i] >> 8);
		}
		synchronized (this) {
			if (!append) {
				recording.reset();
			}
			if (recording.size() < MAX_RECORD) {
				recording.write(b, 0, b.length);
			}
		}
		return peak;
	}

	/**
	 * Stops the microphone and plays the recording pitched up. Gives how long it plays in ms.
	 */
	public synchronized long playRecord() {
		stopRecord();
		byte[] data = recording.toByteArray();
		if (data.length == 0) {
			return 0;
		}
		player = new AudioTrack(AudioManager.STREAM_MUSIC, PLAY_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, data.length, AudioTrack.MODE_STATIC);
		player.write(data, 0, data.length);
		player.play();
		return data.length * 500L / PLAY_RATE;
	}
}
