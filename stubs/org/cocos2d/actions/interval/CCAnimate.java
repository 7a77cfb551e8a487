// Stand-in for cocos2d-android's CCAnimate: shows an animation's frames on a sprite, frames x delay long.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCAction {
	private final CCAnimation animation;

	private CCAnimate(CCAnimation animation) {
		super(animation.frames().size() * animation.delay());
		this.animation = animation;
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}

	protected void update(float t) {
		int n = animation.frames().size();
		((CCSprite) target).setDisplayFrame(animation.frames().get(Math.min(n - 1, (int) (t * n))));
	}
}
