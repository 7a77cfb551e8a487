/*
 * Shows the ranking screen from the "myshare" preferences. It reads "Count" entries from the
 * semicolon-separated "msg" string, each entry "score,date". Every row gets a level icon, a level
 * number, a date, a formatted score and a medal, all added as children of the rank sprite, so
 * moving rank scrolls the whole list. Touch began records y, and touch moved shifts rank by the
 * finger's delta, clamped to [-385, 1115]. Touch ended animates it back into [85, 615]. The up and
 * down sprites are added after the list so they draw over its edges.
 */
package com.pritatro.birzzle.layers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.pritatro.birzzle.game.BirzzleActivity;
import com.pritatro.birzzle.game.Game;
import com.pritatro.birzzle.util.Global;
import com.pritatro.birzzle.util.SceneManager;
import com.pritatro.birzzle.util.SoundManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class RankLayer extends GameBasicLayer {
	private CCSprite bj, bottom, rank;
	private CCSprite up, down;
	private CCSprite[] lev;
	private CCBitmapFontAtlas[] date;
	private CCBitmapFontAtlas[] num;
	private CCBitmapFontAtlas[] lv;

	private boolean ismove = false;
	private float now_y;
	private float began_y;
	private float dis_y;

	private SharedPreferences pre;

	public RankLayer() {
		bj = this.getNode("gamingbj.png");
		bj.setPosition(BirzzleActivity.size.width / 2, BirzzleActivity.size.height / 2);
		addChild(bj);

		bottom = this.getNode("rankbottom.png");
		bottom.setPosition(BirzzleActivity.size.width / 2, BirzzleActivity.size.height / 2);
		// The second call overrides the first, placing the panel 60 px below center.
		bottom.setPosition(BirzzleActivity.size.width / 2, BirzzleActivity.size.height / 2 - 60);

		addChild(bottom);

		rank = this.getNode("rankrank.png");
		rank.setPosition(BirzzleActivity.size.width / 2, 85);
		addChild(rank);
		CCSprite unMainmenu = this.getNode("mainmenu.png");
		CCSprite mainmenu = this.getNode("mainmenu2.png");
		CCMenuItemSprite cmsMain = CCMenuItemSprite.item(unMainmenu, mainmenu, this, "ccspressMainmenu");
		// This offset is relative to the menu, which sits at the screen center.
		cmsMain.setPosition(4, -320);
		CCMenu menu = CCMenu.menu(cmsMain);
		addChild(menu, 2);

		pre = BirzzleActivity.instance.getSharedPreferences("myshare", Context.MODE_PRIVATE);
		// Rows are built for "Count" entries, so the split "msg" must hold at least that many.
		int Count = pre.getInt("Count", 0);
		String msg = pre.getString("msg", null);
		if (msg != null) {
			String[] array = msg.split(";");

			date = new CCBitmapFontAtlas[Count];
			num = new CCBitmapFontAtlas[Count];
			lev = new CCSprite[Count];
			lv = new CCBitmapFontAtlas[Count];
			for (int i = 0; i < Count; i++) {
				lev[i] = this.getNode("lev.png");
				// Rows are 100 px apart in rank's local space, starting at 980 for the first.
				lev[i].setPosition(85, 980 - i * 100);
				rank.addChild(lev[i], 4);

				// The level is score / 10000 + 1; for example, 25000 gives 3.
				int n = Integer.parseInt(array[i].split(",")[0]) / 10000 + 1;
				lv[i] = CCBitmapFontAtlas.bitmapFontAtlas("" + n, "num1.fnt");
				lv[i].setPosition(105, 970 - i * 100);
				rank.addChild(lv[i], 4);

				date[i] = CCBitmapFontAtlas.bitmapFontAtlas(array[i].split(",")[1], "rankDate.fnt");
				date[i].setPosition(235, 985 - i * 100);
				rank.addChild(date[i], 4);
				int score = Integer.parseInt(array[i].split(",")[0]);
				String s = null;
				// Scores are shown with a thousands separator only below one million: 999 gives
				// "999", 5007 gives "5,007" and 12345 gives "12,345".
				if (score < 1000) {
					s = String.format("%d", score);
				} else if (score < 1000000) {
					if (score % 1000 == 0)
						s = score / 1000 + ",000";
					else
						s = score / 1000 + "," + String.format("%03d", score % 1000);
				} else {
					s = score + "";
				}

				num[i] = CCBitmapFontAtlas.bitmapFontAtlas(s, "rankScore.fnt");
				num[i].setPosition(235, 950 - i * 100);
				rank.addChild(num[i], 4);

				CCSprite medal;
				// Level above 15 (score of at least 150000) earns gold, and level 9–15 (score of
				// at least 80000) earns silver; anything lower earns bronze.
				if (n > 15) {
					medal = getNode("gold.png");
					medal.setPosition(350, 975 - i * 100);
					rank.addChild(medal);
				} else if (n > 8) {
					medal = getNode("silver.png");
					medal.setPosition(350, 975 - i * 100);
					rank.addChild(medal);
				} else {
					medal = getNode("bronze.png");
					medal.setPosition(350, 975 - i * 100);
					rank.addChild(medal);
				}

			}
		}

		down = getNode("down.png");
		down.setAnchorPoint(0, 0);
		down.setPosition(0, 0);
		addChild(down);

		up = getNode("up.png");
		up.setAnchorPoint(0, 1);
		up.setPosition(0, BirzzleActivity.size.height);
		addChild(up);

		this.setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent layerPoint) {
		CGPoint bpoint = convertTouchToNodeSpace(layerPoint);
		// The start y is kept in node space so that the moved events can compute deltas in the
		// same space.
		began_y = bpoint.y;
		ismove = true;
		return super.ccTouchesBegan(layerPoint);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent layerPoint) {
		CGPoint mpoint = convertTouchToNodeSpace(layerPoint);
		if (ismove) {
			// began_y is reset on every event, so dis_y is the movement since the last event, not
			// since the touch began.
			dis_y = mpoint.y - began_y;
			began_y = mpoint.y;
			now_y = rank.getPosition().y + dis_y;
			if (now_y < -385)
				now_y = -385;
			if (now_y > 1115)
				now_y = 1115;
			rank.setPosition(rank.getPosition().x, now_y);
		}

		return super.ccTouchesMoved(layerPoint);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent layerPoint) {
		ismove = false;
		// now_y changes only during a drag, so a tap without movement reuses the last value; its
		// initial 0 animates rank to 85, its starting position.
		if (now_y < 85) {
			rank.runAction(CCMoveTo.action(.3f, CGPoint.ccp(rank.getPosition().x, 85)));
		}
		if (now_y > 615) {
			rank.runAction(CCMoveTo.action(.3f, CGPoint.ccp(rank.getPosition().x, 615)));
		}
		return super.ccTouchesEnded(layerPoint);
	}

	public void ccspressMainmenu(Object obj) {
		// 播放音效
		if (Game.isSound)
			SoundManager.sharedSoundManager().playEffect(SoundManager.buttonclick);
		// Returns to the main menu scene.
		BirzzleActivity.GameState = Global.GAMEMENU;
		SceneManager.sharedSceneManager().replaceTo(BirzzleActivity.GameState);
	}

}
