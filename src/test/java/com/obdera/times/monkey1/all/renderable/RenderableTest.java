/*
 * Tests the renderable classes without a screen: the frame clock, sound cue and repeat of
 * FileAnimation, the rule that its last frame stays drawn, and Sprite's scale-aware hit test.
 * Animation time advances only by idling the main looper.
 */
package com.obdera.times.monkey1.all.renderable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.*;
import android.media.MediaPlayer;
import android.os.Looper;
import com.obdera.times.monkey1.all.sound.SFXManager;
import com.obdera.times.monkey1.all.texture.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RenderableTest {
	Context c = RuntimeEnvironment.getApplication();

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void animationStepsPerFrameMsPlaysListedSoundStopsUnlessRepeating() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(9000, 0));
		SFXManager sfx = new SFXManager(c);
		sfx.addSound("S", "sounds/head.mp3");
		MediaPlayer mp = sfx.players.get("S");
		// Three empty frame slots at 70 ms each; soundlist keys frames by their index as a string,
		// so "2" plays S when frame 2 begins.
		FileAnimation a = new FileAnimation(c, new Texture[3], 48, 80, 70, null);
		a.sfx = sfx;
		a.soundlist.put("2", "S");
		a.start();
		// At 139 ms the frame is 139 / 70 = 1, and at 140 it turns 2 and starts S; without repeat
		// the animation stops at 210 ms, which is 3 * 70.
		idle(139);
		assertEquals(1, FileAnimation.mCurrent);
		assertFalse(mp.isPlaying());
		idle(1);
		assertEquals(2, FileAnimation.mCurrent);
		assertTrue(mp.isPlaying());
		idle(69);
		assertTrue(a.isPlaying());
		idle(1);
		assertFalse(a.isPlaying());
		a.setRepeat();
		a.start();
		// With repeat, after three frames it wraps to frame 0 and keeps playing.
		idle(3 * 70);
		assertTrue(a.isPlaying());
		assertEquals(0, FileAnimation.mCurrent);
	}

	/** Whether the animation draws anything when the renderer draws it. */
	static boolean draws(FileAnimation a) {
		// An array lets the anonymous Canvas change the count.
		int[] n = {0};
		a.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint p) {
				n[0]++;
			}
		});
		return n[0] > 0;
	}

	@Test
	public void lastShownFrameStaysOnScreenUntilAnotherAnimationShowsOne() {
		Texture[] f = {new Texture("animation/listen/listen.jpg")};
		FileAnimation a = new FileAnimation(c, f, 48, 80, 70, null), b = new FileAnimation(c, f, 48, 80, 70, null);
		// A one-frame animation stops after 70 ms but still draws until b starts; b then keeps its
		// own frame drawn after stop().
		a.start();
		idle(70);
		assertFalse(a.isPlaying());
		assertTrue(draws(a));
		b.start();
		assertFalse(draws(a));
		b.stop();
		assertTrue(draws(b));
	}

	@Test
	public void spriteHitTestFollowsScale() {
		Texture t = new Texture("drawable/more.png");
		TextureAtlas atlas = new TextureAtlas();
		atlas.addTexture(t);
		TextureManager.load(c, atlas);
		Sprite s = new Sprite(t, 10, 20);
		// The 60-px texture at (10, 20) puts the right edge between 69 and 71.
		assertTrue(s.pointOnSprite(69, 79));
		assertFalse(s.pointOnSprite(71, 79));
		s.scale(2, 2);
		assertTrue(s.pointOnSprite(129, 139));
		// 41 must fall outside after 2 then 0.5, so scale sets the factor rather than multiplying
		// it: 60 * 0.5 = 30 spans x 10 to 40.
		s.scale(0.5f, 0.5f);
		assertFalse(s.pointOnSprite(41, 30));
	}
}
