// Stand-in for cocos2d-android's CCMenu: activates the item that a touch begins and ends on.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private CCMenuItem selected;

	/** Sits at the design screen's centre until placed. */
	private CCMenu(CCMenuItem[] items) {
		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(s.width / 2, s.height / 2);
		for (CCMenuItem i : items)
			addChild(i);
		setIsTouchEnabled(true);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	public void alignItemsVertically() {
		alignItemsVertically(5);
	}

	/** Stacks the items top to bottom, centred on the menu's origin. */
	public void alignItemsVertically(float padding) {
		float y = -padding;
		for (CCNode c : getChildren())
			y += c.getBoundingBox().size.height + padding;
		y /= 2;
		for (CCNode c : getChildren()) {
			float h = c.getBoundingBox().size.height;
			c.setPosition(0, y - h / 2);
			y -= h + padding;
		}
	}

	public void alignItemsHorizontally() {
		alignItemsHorizontally(5);
	}

	/** Lines the items up left to right, centred on the menu's origin. */
	public void alignItemsHorizontally(float padding) {
		float x = padding;
		for (CCNode c : getChildren())
			x -= c.getBoundingBox().size.width + padding;
		x /= 2;
		for (CCNode c : getChildren()) {
			float w = c.getBoundingBox().size.width;
			c.setPosition(x + w / 2, 0);
			x += w + padding;
		}
	}

	/** The enabled, visible item under the touch, or null while this menu or a parent is hidden. */
	private CCMenuItem itemAt(MotionEvent event) {
		for (CCNode n = this; n != null; n = n.getParent())
			if (!n.getVisible())
				return null;
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		for (CCNode c : getChildren()) {
			CGPoint q = c.convertToNodeSpace(p);
			CGSize s = c.getContentSize();
			CCMenuItem i = (CCMenuItem) c;
			if (i.getVisible() && i.isEnabled() && q.x >= 0 && q.y >= 0 && q.x <= s.width && q.y <= s.height)
				return i;
		}
		return null;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		selected = itemAt(event);
		return selected != null;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selected;
		selected = null;
		if (item != null && itemAt(event) == item)
			item.activate();
		return item != null;
	}
}
