// Stand-in for cocos2d-android's CCCallFunc: calls the target's named no-argument method by reflection.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;

public class CCCallFunc extends CCAction {
	private final Object callee;
	private final String selector;

	private CCCallFunc(Object callee, String selector) {
		super(0);
		this.callee = callee;
		this.selector = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	protected void update(float t) {
		try {
			callee.getClass().getMethod(selector).invoke(callee);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e);
		}
	}
}
