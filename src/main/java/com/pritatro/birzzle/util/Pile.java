/*
 * A group record holding a tag, an anchor point, a count and a vector of birds, plus a shake flag
 * and a time counter. It only stores values: callers fill the content vector and must keep count
 * in step with it themselves.
 */
package com.pritatro.birzzle.util;

import com.pritatro.birzzle.sprites.BirdsSprites;

import java.util.Vector;

import org.cocos2d.types.CGPoint;

public class Pile {
	private int count=0;
	/**
	 * The only constructor replaces this default.
	 */
	private int tag=100;
	private CGPoint point=null;
	private Vector<BirdsSprites> content;
	private boolean isshoke;
	private int time;
	
	public Pile(int _tag,CGPoint _point){
		content = new Vector<BirdsSprites>();
		isshoke =false;
		time = 0;
		this.tag = _tag;
		this.point = _point;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public CGPoint getPoint() {
		return point;
	}
	public void setPoint(CGPoint point) {
		this.point = point;
	}
	public Vector<BirdsSprites> getContent() {
		return content;
	}
	public void setContent(Vector<BirdsSprites> content) {
		this.content = content;
	}
	public boolean isshoke() {
		return isshoke;
	}
	public void setshoke(boolean isshoke) {
		this.isshoke = isshoke;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}

}
