// Stand-in for cocos2d-android's CCDirector: runs one scene in a design space, with a 60 fps frame loop on the main looper.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector director;
	private CCGLSurfaceView view;
	private CCScene running;
	private float width, height;
	private boolean paused;
	private long last;
	private Handler handler;
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - last) / 1000f;
			last = now;
			if (!paused && running != null)
				((CCNode) running).step(dt);
			handler.postDelayed(this, 1000 / 60);
		}
	};

	public static CCDirector sharedDirector() {
		if (director == null)
			director = new CCDirector();
		return director;
	}

	/** Starts afresh on the view: no scene, not paused, the frame loop running. */
	public void attachInView(CCGLSurfaceView v) {
		if (handler != null)
			handler.removeCallbacks(frame);
		handler = new Handler(Looper.getMainLooper());
		view = v;
		running = null;
		paused = false;
		last = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 1000 / 60);
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	/** Sets the design size that the scenes are laid out in. */
	public void setScreenSize(float w, float h) {
		width = w;
		height = h;
	}

	public CGSize winSize() {
		return CGSize.make(width, height);
	}

	/** The view's own size in pixels. */
	public CGSize displaySize() {
		return CGSize.make(view.getWidth(), view.getHeight());
	}

	/** A view point (y down) in design space (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x * width / view.getWidth(), height - p.y * height / view.getHeight());
	}

	public CCScene getRunningScene() {
		return running;
	}

	public void replaceScene(CCScene scene) {
		if (running != null)
			running.onExit();
		running = scene;
		scene.onEnter();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void end() {
		handler.removeCallbacks(frame);
		if (running != null)
			running.onExit();
		running = null;
	}
}
