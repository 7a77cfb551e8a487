// Stand-in for cocos2d-android's UpdateCallback: called every frame with the seconds since the last one.
package org.cocos2d.actions;

public interface UpdateCallback {
	void update(float dt);
}
