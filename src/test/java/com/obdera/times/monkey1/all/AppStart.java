/*
 * Robolectric entry point that boots either the pet screen or the bird game and prints its state
 * after each simulated second. For the pet screen it finds the MySurfaceView under the content
 * view, fires the surface callbacks Robolectric never sends, then advances the main looper so
 * FileAnimation's posted steps run. Reflection over the view's fields reports which animation is
 * playing.
 */
package com.obdera.times.monkey1.all;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import com.obdera.times.monkey1.all.main.MainActivity;
import com.obdera.times.monkey1.all.main.MySurfaceView;
import com.obdera.times.monkey1.all.renderable.FileAnimation;
import com.pritatro.birzzle.game.BirzzleActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * The README's start command, not a test: starts the app as Android would under Robolectric, plays
 * the host's part (surface callbacks, the clock), lets a few seconds run and prints the screen.
 * -Dstart.game=true starts the bird game instead of the pet screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		// Every data source gets media info of 60000 ms and no preparation delay, so the sound
		// players can be set up.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		if (Boolean.getBoolean("start.game")) {
			Robolectric.buildActivity(BirzzleActivity.class).setup();
			for (int s = 1; s <= 3; s++) {
				idle();
				System.out.println("after " + s + " s: " + tree(CCDirector.sharedDirector().getRunningScene(), ""));
			}
			return;
		}
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		MySurfaceView v = (MySurfaceView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
		// The fake holder sends no callbacks by itself, so each registered one gets created then
		// changed, as a real surface would.
		for (SurfaceHolder.Callback cb : h.getCallbacks()) {
			cb.surfaceCreated(h);
			cb.surfaceChanged(h, 0, v.getWidth(), v.getHeight());
		}
		for (int s = 1; s <= 6; s++) {
			idle();
			String playing = "none";
			for (Field f : MySurfaceView.class.getDeclaredFields()) {
				f.setAccessible(true);
				// The last playing field found wins; mCurrent is the latest frame shown by any
				// animation, not necessarily this one's.
				if (f.get(v) instanceof FileAnimation && ((FileAnimation) f.get(v)).isPlaying()) {
					playing = f.getName() + " frame " + FileAnimation.mCurrent;
				}
			}
			System.out.println("after " + s + " s: pet screen " + v.getWidth() + "x" + v.getHeight()
					+ ", playing " + playing + ", mStatus " + v.mStatus);
		}
		a.finish();
	}

	private static void idle() {
		// Advances the paused clock by one second, running every main-looper task that falls due
		// within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The scene and its layers, with each layer's number of children. */
	private static String tree(CCNode scene, String out) {
		// Only one level deep: the scene's direct children, each with its own child count.
		out += scene.getClass().getSimpleName() + " [";
		for (CCNode layer : scene.getChildren()) {
			out += " " + layer.getClass().getSimpleName() + "(" + layer.getChildren().size() + " nodes)";
		}
		return out + " ]";
	}
}
