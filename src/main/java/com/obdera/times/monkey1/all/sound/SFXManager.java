package com.obdera.times.monkey1.all.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Sound effects from assets, one prepared MediaPlayer per key.
 */
public class SFXManager {
	public final HashMap<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();
	private final Context context;

	public SFXManager(Context context) {
		this.context = context;
	}

	/**
	 * A sound that cannot be loaded is logged and left out; play and stop then skip its key.
	 */
	public void addSound(String key, String assetPath) {
		MediaPlayer mp = new MediaPlayer();
		try (AssetFileDescriptor afd = context.getAssets().openFd(assetPath)) {
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mp.prepare();
			players.put(key, mp);
		} catch (IOException | RuntimeException e) {
			Log.w("SFXManager", "cannot load " + assetPath, e);
			mp.release();
		}
	}

	/**
	 * Plays the sound from its start, also when it is already playing.
	 */
	public void play(String key) {
		MediaPlayer mp = players.get(key);
		if (mp != null) {
			mp.seekTo(0);
			mp.start();
		}
	}

	/**
	 * Stops the sound if it plays and rewinds it, keeping it prepared for the next play.
	 */
	public void stop(String key) {
		MediaPlayer mp = players.get(key);
		if (mp != null && mp.isPlaying()) {
			mp.pause();
			mp.seekTo(0);
		}
	}
}
