/*
 * A board bird: a sprite that keeps its own integer grid position and movement, shake, state and
 * prop values for the game layers to read and write. Its four neighbour slots and its same list
 * let a traversal link adjacent birds and gather those that share its tag.
 */
package com.pritatro.birzzle.sprites;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class BirdsSprites extends BasicSprites{

	/**
	 * Grid column and row given at construction, kept apart from the node's screen position.
	 */
	private int x=0,y=0;
	private int dis=0;//动作播放到第几帧
	private int flag=0;//flag用于辅助march
	private CGPoint point=null;
	private boolean isShake=false;
	private CGPoint point_now;
	private int n_x=0,n_y=0;
	/**
	 * Holds one of the Global TAG values, with 0 meaning an ordinary bird.
	 */
	private int state=0;
	private int prop=100;
	/**
	 * Each slot stays null until a caller links a neighbour, and a null slot is skipped by detect.
	 */
	public BirdsSprites[] boundary = new BirdsSprites[4];//上下左右，遍历时使用
	public ArrayList <BirdsSprites> same = new ArrayList<BirdsSprites>();//将和this一样的位图加进来，遍历时使用
	public boolean shouldRemove;
	/**
	 * 构造函数
	 */
	public BirdsSprites(String name,int _x,int _y){
		super(name);
		x=_x;
		y=_y;
		for(int i=0;i<4;i++)
			boundary[i]=null;
	}
	
	public BirdsSprites(CCSpriteFrame sf,int _x,int _y){
		super(sf);
		x=_x;
		y=_y;
		for(int i=0;i<4;i++)
			boundary[i]=null;
	}
	
	//------------------------------------------------------------------
	public static BirdsSprites sprites(String name,int x,int y){
		// Looks the frame up in the shared cache, so its atlas must be loaded first.
		CCSpriteFrame sf = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name);
		return new BirdsSprites(sf,x,y);
	}
	public static BirdsSprites sprites_assets(String name,int x,int y){
		return new BirdsSprites(name,x,y);
	}
	
	/**
	 * Appends each non-null neighbour whose tag equals this one's. The list is not cleared here,
	 * so calling it twice adds the same neighbours twice.
	 */
	public void detect(){
		for(BirdsSprites b : boundary){
			if(b!=null && b.getTag()==this.getTag())
				same.add(b);
		}
	}
	//------------------------------------------------------------------

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getDis() {
		return dis;
	}

	public void setDis(int dis) {
		this.dis = dis;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public CGPoint getPoint() {
		return point;
	}

	public void setPoint(CGPoint point) {
		this.point = point;
	}

	public boolean isShake() {
		return isShake;
	}

	public void setShake(boolean isShake) {
		this.isShake = isShake;
	}

	public CGPoint getPoint_now() {
		return point_now;
	}

	public void setPoint_now(CGPoint point_now) {
		this.point_now = point_now;
	}

	public int getN_x() {
		return n_x;
	}

	public void setN_x(int n_x) {
		this.n_x = n_x;
	}

	public int getN_y() {
		return n_y;
	}

	public void setN_y(int n_y) {
		this.n_y = n_y;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getProp() {
		return prop;
	}

	public void setProp(int prop) {
		this.prop = prop;
	}

	

}
