package com.obdera.times.monkey1.all;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdera.times.monkey1.all.renderer.SurfaceRenderer;

/**
 * A SurfaceView that draws its renderer on a thread while the surface exists, about 30 times a
 * second, and reports touch downs. Animations step themselves on the main looper (see
 * FileAnimation), so the thread only draws.
 */
public class CandroidSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private static final long DRAW_MS = 33;
	private SurfaceRenderer renderer;
	private volatile Thread drawThread;

	public CandroidSurfaceView(Context context, DisplayMetrics metrics) {
		super(context);
		getHolder().addCallback(this);
	}

	/**
	 * Keeps the renderer; it is drawn once the surface exists.
	 */
	public void setRendererAndStart(SurfaceRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * A touch down at (x, y) in screen pixels; pressure is in percent.
	 */
	public void onTouchDown(int x, int y, int pressure) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onTouchDown((int) event.getX(), (int) event.getY(), (int) (event.getPressure() * 100));
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		onDestroy();
		Thread t = new Thread("draw") {
			@Override
			public void run() {
				while (drawThread == this) {
					Canvas canvas = getHolder().lockCanvas();
					if (canvas != null) {
						try {
							if (renderer != null) {
								renderer.draw(canvas);
							}
						} finally {
							getHolder().unlockCanvasAndPost(canvas);
						}
					}
					try {
						Thread.sleep(DRAW_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		drawThread = t;
		t.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		onDestroy();
	}

	/**
	 * Whether the surface exists, from surfaceCreated until surfaceDestroyed or onDestroy.
	 */
	public boolean hasSurface() {
		return drawThread != null;
	}

	/**
	 * Ends the drawing thread and waits for it, so nothing draws on a surface that is gone.
	 */
	public void onDestroy() {
		Thread t = drawThread;
		drawThread = null;
		if (t != null) {
			t.interrupt();
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
