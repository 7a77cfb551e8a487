// Stand-in for cocos2d-android's CCRepeatForever: restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCAction action;

	private CCRepeatForever(CCAction action) {
		super(0);
		this.action = action;
	}

	public static CCRepeatForever action(CCAction action) {
		return new CCRepeatForever(action);
	}

	public void start(CCNode node) {
		super.start(node);
		action.start(node);
	}

	public boolean step(float dt) {
		if (action.step(dt))
			action.start(target);
		return false;
	}
}
