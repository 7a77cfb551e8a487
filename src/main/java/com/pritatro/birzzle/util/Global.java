package com.pritatro.birzzle.util;

/**
 * 程序运行状态标识的全局变量
 */
public class Global {
	//game
	public static final int TAG_NOMAL=0;
	/**
	 * States of the special birds that a group of four, five or six or more leaves, kept with
	 * BirdsSprites.setState; ordinary birds keep state 0, TAG_NOMAL.
	 */
	public static final int TAG_FOUR=1001;
	public static final int TAG_FIVE=1002;
	public static final int TAG_SIX=1003;
	public static final int TAG_LOCK=1004;
	public static final int FULL_LINE8=8;
	public static final int FULL_LIST7=7;
	//menu
	public static final int GAMEMENU=100;
	//gaming
	public static final int GAMING=101;
	//rank
	public static final int Rank=102;
	//help
	public static final int Help=103;
	//shake
	public static final int shake_count =40;

	
}
