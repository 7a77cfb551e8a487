// Stand-in for cocos2d-android's CCSpriteFrameCache: frames read from sprite-sheet plists in assets.
package org.cocos2d.nodes;

import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.types.CGRect;
import org.xmlpull.v1.XmlPullParser;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache cache;
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (cache == null)
			cache = new CCSpriteFrameCache();
		return cache;
	}

	/**
	 * Reads "frames" (name -> dict with "frame" "{{x,y},{w,h}}") and "metadata"'s "textureFileName"
	 * (the sheet, which must exist).
	 */
	public void addSpriteFrames(String plist) {
		HashMap<String, CGRect> rects = new HashMap<String, CGRect>();
		String key = null, name = null, sheet = null;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, null);
			int depth = 0;
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				String tag = p.getName();
				if ("dict".equals(tag))
					depth += e == XmlPullParser.START_TAG ? 1 : e == XmlPullParser.END_TAG ? -1 : 0;
				else if (e == XmlPullParser.START_TAG && tag.equals("key")) {
					key = p.nextText();
					if (depth == 2)
						name = key;
				} else if (e == XmlPullParser.START_TAG && tag.equals("string")) {
					String[] v = p.nextText().replaceAll("[{} ]", "").split(",");
					// Only each frame's rectangle is kept; offsets, rotation and source sizes are
					// dropped, whereas cocos2d's cache applies them to the frame.
					if ("frame".equals(key) && depth == 3)
						rects.put(name, CGRect.make(Float.parseFloat(v[0]), Float.parseFloat(v[1]),
								Float.parseFloat(v[2]), Float.parseFloat(v[3])));
					else if ("textureFileName".equals(key))
						sheet = v[0];
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(plist, e);
		}
		for (String n : rects.keySet())
			frames.put(n, new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(sheet), rects.get(n)));
	}

	/** Null for a name that no loaded plist has. */
	public CCSpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}
}
