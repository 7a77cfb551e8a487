/*
 * Static mutable state shared across screens: score, win and pause flags, sound and particle
 * toggles, layout sizes.
 */
package com.pritatro.birzzle.game;

public final class Game {
	public static boolean isWin=false;
	public static long score=0;
	public static boolean isSound=true;
	public static boolean isPartical=true;
	public static float bird_size=0;//小鸟大小
	public static float frame_x=0,frame_y=0;//边框位置
	public static boolean isPause=false;//暂停状态
}
