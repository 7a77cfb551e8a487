/*
 * Builds the in-game backdrop: a background image stretched to fill the display, plus a tree
 * sprite drawn over it at z-order 2, 69 px below center.
 */
package com.pritatro.birzzle.layers;

import com.pritatro.birzzle.game.BirzzleActivity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class GamingBackLayer extends GameBasicLayer {
	private CCSprite bj,sprite_tree_bg;
	public GamingBackLayer() {
		bj = CCSprite.sprite("default_background.png");
		// Each axis scales by display size over texture size; for example, 480 over 320 gives 1.5.
		bj.setScaleX(CCDirector.sharedDirector().displaySize().width/bj.getContentSize().width);
		bj.setScaleY(CCDirector.sharedDirector().displaySize().height/bj.getContentSize().height);
		bj.setPosition(BirzzleActivity.size.width / 2, BirzzleActivity.size.height / 2);
		sprite_tree_bg = getNode("tree.png");
		sprite_tree_bg.setPosition(BirzzleActivity.size.width / 2, BirzzleActivity.size.height / 2 - 69);
		addChild(sprite_tree_bg, 2);
		
		// Added later but at the default z-order 0, so it stays behind the tree.
		addChild(bj);
	}
}
