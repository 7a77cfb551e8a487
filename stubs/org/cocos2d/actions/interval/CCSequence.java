// Stand-in for cocos2d-android's CCSequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int index;

	private CCSequence(CCAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	public void start(CCNode node) {
		super.start(node);
		index = 0;
		actions[0].start(node);
	}

	public boolean step(float dt) {
		// An action that ends lets the next one start in the same frame.
		while (actions[index].step(dt)) {
			if (++index == actions.length)
				return true;
			actions[index].start(target);
			dt = 0;
		}
		return false;
	}
}
