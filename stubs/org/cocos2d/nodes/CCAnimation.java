// Stand-in for cocos2d-android's CCAnimation: named frames shown delay seconds each.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
	private final String name;
	private final float delay;
	private final ArrayList<CCSpriteFrame> frames;

	private CCAnimation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		this.name = name;
		this.delay = delay;
		this.frames = new ArrayList<CCSpriteFrame>(frames);
	}

	/** Keeps a copy of the frames, so the caller may reuse its list. */
	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(name, delay, frames);
	}

	public String name() {
		return name;
	}

	public float delay() {
		return delay;
	}

	public ArrayList<CCSpriteFrame> frames() {
		return frames;
	}
}
