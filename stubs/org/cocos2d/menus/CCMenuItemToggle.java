// Stand-in for cocos2d-android's CCMenuItemToggle: steps through its items, then calls its target.
package org.cocos2d.menus;

import org.cocos2d.types.CGSize;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int index;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int i) {
		// Only the chosen item's size is taken; cocos2d's toggle also shows that item as its
		// child.
		index = i;
		CGSize s = items[i].getContentSize();
		setContentSize(s.width, s.height);
	}

	public int selectedIndex() {
		return index;
	}

	public void activate() {
		if (isEnabled())
			setSelectedIndex((index + 1) % items.length);
		super.activate();
	}
}
