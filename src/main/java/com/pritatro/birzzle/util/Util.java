/*
 * Geometry helper: distance from (0,0) to (3,4) gives 5.
 */
package com.pritatro.birzzle.util;

import org.cocos2d.types.CGPoint;

public class Util {
	
	//求两点间的距离
	public static double distance(CGPoint p1,CGPoint p2){
		
		double dis_x=Math.abs(p1.x-p2.x);
		double dis_y=Math.abs(p1.y-p2.y);
		double distance = Math.sqrt(dis_x*dis_x+dis_y*dis_y);		
		return distance;
	}

}
