// Stand-in for cocos2d-android's SoundEngine: music on MediaPlayer, effects on SoundPool, by raw resource id.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
	private static SoundEngine engine;
	private Context context;
	private final HashMap<Integer, MediaPlayer> music = new HashMap<Integer, MediaPlayer>();
	private final HashMap<Integer, Integer> effects = new HashMap<Integer, Integer>();
	private SoundPool pool;
	private MediaPlayer current;

	public static SoundEngine sharedEngine() {
		if (engine == null)
			engine = new SoundEngine();
		return engine;
	}

	/** Sounds belong to the context that loaded them; another context (a new activity) starts afresh. */
	private void use(Context c) {
		if (c == context)
			return;
		for (MediaPlayer m : music.values())
			if (m != null)
				m.release();
		if (pool != null)
			pool.release();
		music.clear();
		effects.clear();
		current = null;
		pool = new SoundPool.Builder().setMaxStreams(4).build();
		context = c;
	}

	public void preloadSound(Context c, int id) {
		use(c);
		if (!music.containsKey(id))
			music.put(id, MediaPlayer.create(c, id));
	}

	/** A new track stops the one before. A track that cannot be opened plays nothing. */
	public void playSound(Context c, int id, boolean loop) {
		preloadSound(c, id);
		MediaPlayer m = music.get(id);
		if (m == null)
			return;
		if (current != null && current != m) {
			current.pause();
			current.seekTo(0);
		}
		current = m;
		m.setLooping(loop);
		m.start();
	}

	public void pauseSound() {
		if (current != null)
			current.pause();
	}

	public void resumeSound() {
		if (current != null)
			current.start();
	}

	public void preloadEffect(Context c, int id) {
		use(c);
		if (!effects.containsKey(id))
			effects.put(id, pool.load(c, id, 1));
	}

	public void playEffect(Context c, int id) {
		preloadEffect(c, id);
		pool.play(effects.get(id), 1, 1, 0, 0, 1);
	}
}
