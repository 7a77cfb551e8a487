// Stand-in for cocos2d-android's CCNode: a node tree without drawing, with transforms, actions and schedules.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private int zOrder, tag = -1;
	private float x, y, anchorX = 0.5f, anchorY = 0.5f, scaleX = 1, scaleY = 1, width, height;
	private boolean visible = true, running;
	/** False for scenes, layers and menus: their origin, not their anchor point, sits at their position. */
	protected boolean relativeAnchor = true;
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private final ArrayList<UpdateCallback> updates = new ArrayList<UpdateCallback>();
	/** Scheduled method name -> {interval, elapsed}. */
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	protected void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	/** The node's rectangle in its parent's space. */
	public CGRect getBoundingBox() {
		CGPoint o = toParent(CGPoint.ccp(0, 0));
		return CGRect.make(o.x, o.y, width * scaleX, height * scaleY);
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public CCNode getParent() {
		return parent;
	}

	public ArrayList<CCNode> getChildren() {
		return children;
	}

	public boolean isRunning() {
		return running;
	}

	public void addChild(CCNode child) {
		addChild(child, child.zOrder);
	}

	/**
	 * Children are kept in z order. A child that already has a parent takes this one as its parent
	 * and stays among the first parent's children too.
	 */
	public void addChild(CCNode child, int z) {
		children.remove(child);
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		child.zOrder = z;
		child.parent = this;
		if (running)
			child.onEnter();
	}

	public void removeSelf() {
		if (parent == null)
			return;
		parent.children.remove(this);
		parent = null;
		if (running)
			onExit();
	}

	/** Called when the node joins the running scene. */
	public void onEnter() {
		running = true;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onEnter();
	}

	/** Called when the node leaves the running scene. */
	public void onExit() {
		running = false;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onExit();
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	public void schedule(UpdateCallback callback) {
		if (!updates.contains(callback))
			updates.add(callback);
	}

	public void unschedule(UpdateCallback callback) {
		updates.remove(callback);
	}

	/** Calls the public method name(float) every interval seconds. */
	public void schedule(String name, float interval) {
		timers.put(name, new float[] { interval, 0 });
	}

	public void unschedule(String name) {
		timers.remove(name);
	}

	/** One frame for this node and, below it, every child that it is the parent of. */
	void step(float dt) {
		for (CCAction a : new ArrayList<CCAction>(actions))
			if (a.step(dt))
				actions.remove(a);
		for (UpdateCallback u : new ArrayList<UpdateCallback>(updates))
			if (updates.contains(u))
				u.update(dt);
		for (Map.Entry<String, float[]> e : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] t = e.getValue();
			if (timers.get(e.getKey()) != t)
				continue; // unscheduled during this frame
			t[1] += dt;
			if (t[1] < t[0])
				continue;
			try {
				getClass().getMethod(e.getKey(), float.class).invoke(this, t[1]);
			} catch (ReflectiveOperationException ex) {
				throw new RuntimeException(e.getKey(), ex);
			}
			t[1] = 0;
		}
		for (CCNode c : new ArrayList<CCNode>(children))
			if (c.parent == this && c.running)
				c.step(dt);
	}

	private CGPoint toParent(CGPoint p) {
		float ax = relativeAnchor ? anchorX * width : 0, ay = relativeAnchor ? anchorY * height : 0;
		return CGPoint.ccp(x + (p.x - ax) * scaleX, y + (p.y - ay) * scaleY);
	}

	public CGPoint convertToNodeSpace(CGPoint p) {
		if (parent != null)
			p = parent.convertToNodeSpace(p);
		float ax = relativeAnchor ? anchorX * width : 0, ay = relativeAnchor ? anchorY * height : 0;
		return CGPoint.ccp((p.x - x) / scaleX + ax, (p.y - y) / scaleY + ay);
	}

	/** The touch's view point in this node's space. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		return convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
	}
}
