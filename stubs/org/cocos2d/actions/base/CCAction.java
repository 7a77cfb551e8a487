// Stand-in for cocos2d-android's CCAction: an action that runs on a node over a duration.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration, elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	/** Advances the action by dt seconds; true once it is done. */
	public boolean step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
		return elapsed >= duration;
	}

	/** Applies progress t (0 to 1). */
	protected void update(float t) {
	}
}
