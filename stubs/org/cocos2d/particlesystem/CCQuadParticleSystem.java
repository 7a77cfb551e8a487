// Stand-in for cocos2d-android's CCQuadParticleSystem: an emitter without particles, active for its plist's duration.
package org.cocos2d.particlesystem;

import android.util.Xml;

import java.io.InputStream;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.xmlpull.v1.XmlPullParser;

public class CCQuadParticleSystem extends CCNode implements UpdateCallback {
	/** Seconds that the emitter stays active; -1 is endless. */
	private float duration = -1, elapsed;
	private boolean active = true;
	private CCTexture2D texture;

	private CCQuadParticleSystem() {
		schedule(this);
	}

	/** Reads "duration" from a particle plist in assets. */
	public static CCQuadParticleSystem particleWithFile(String plist) {
		CCQuadParticleSystem s = new CCQuadParticleSystem();
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, null);
			String key = null;
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG || p.getName().equals("dict"))
					continue;
				if (p.getName().equals("key"))
					key = p.nextText();
				else if ("duration".equals(key))
					s.duration = Float.parseFloat(p.nextText());
			}
		} catch (Exception e) {
			throw new RuntimeException(plist, e);
		}
		return s;
	}

	public void setTexture(CCTexture2D texture) {
		// The texture is only stored here; cocos2d's system draws its particles with it.
		this.texture = texture;
	}

	public boolean getActive() {
		return active;
	}

	public void resetSystem() {
		active = true;
		elapsed = 0;
	}

	public void stopSystem() {
		active = false;
	}

	public void update(float dt) {
		elapsed += dt;
		if (duration >= 0 && elapsed >= duration)
			active = false;
	}
}
