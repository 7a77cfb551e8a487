// Stand-in for cocos2d-android's CCMenuItemSprite: a menu item as big as its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	/**
	 * The selected and disabled sprites are ignored; cocos2d's item shows them when it is selected
	 * or disabled.
	 */
	private CCMenuItemSprite(CCSprite normal, Object target, String selector) {
		super(target, selector);
		setContentSize(normal.getContentSize().width, normal.getContentSize().height);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected) {
		return new CCMenuItemSprite(normal, null, null);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
		return new CCMenuItemSprite(normal, target, selector);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCSprite disabled, Object target,
			String selector) {
		return new CCMenuItemSprite(normal, target, selector);
	}
}
