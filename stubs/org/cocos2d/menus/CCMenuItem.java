// Stand-in for cocos2d-android's CCMenuItem: calls its target's method(Object sender) by reflection when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object callee;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItem(Object target, String selector) {
		callee = target;
		this.selector = selector;
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void activate() {
		if (!enabled || callee == null)
			return;
		try {
			callee.getClass().getMethod(selector, Object.class).invoke(callee, this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e);
		}
	}
}
