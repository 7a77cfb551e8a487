// Stand-in for cocos2d-android's CCMoveTo: moves a node in a straight line to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	private final CGPoint end;
	private CGPoint from;

	private CCMoveTo(float duration, CGPoint end) {
		super(duration);
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint pos) {
		return new CCMoveTo(duration, pos);
	}

	public void start(CCNode node) {
		super.start(node);
		from = node.getPosition();
	}

	protected void update(float t) {
		target.setPosition(from.x + (end.x - from.x) * t, from.y + (end.y - from.y) * t);
	}
}
