// Stand-in for cocos2d-android's CCGLSurfaceView: the director's view; hands its touches to the running scene's layers.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends SurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	/** Every touch-enabled layer in the running scene gets the touch, as long as it is still running. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		collect(CCDirector.sharedDirector().getRunningScene(), layers);
		for (CCLayer l : layers) {
			if (!l.isRunning())
				continue;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				l.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				l.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				l.ccTouchesEnded(event);
				break;
			}
		}
		return true;
	}

	private static void collect(CCNode node, ArrayList<CCLayer> layers) {
		if (node == null)
			return;
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			layers.add((CCLayer) node);
		for (CCNode c : node.getChildren())
			collect(c, layers);
	}
}
