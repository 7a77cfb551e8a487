// Stand-in for cocos2d-android's CCBitmapFontAtlas: a label that keeps its string; its font file must be in assets.
package org.cocos2d.opengl;

import android.graphics.Typeface;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCBitmapFontAtlas extends CCNode {
	private String string;

	private CCBitmapFontAtlas(String string, String font) {
		Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), font);
		this.string = string;
	}

	public static CCBitmapFontAtlas bitmapFontAtlas(String string, String font) {
		return new CCBitmapFontAtlas(string, font);
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
