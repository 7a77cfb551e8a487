/*
 * Drives the sliding puzzle that a tap at (440, 40) on the pet screen opens, reading its 3x3 grid
 * as a nine-character string with '0' for the gap. The test first checks that tapping a tile away
 * from the gap changes nothing and that tapping a neighbour swaps it with the gap. It then
 * searches breadth-first over board strings for the shortest path to "123456780" and taps that
 * path until the state label reads "Solved!".
 */
package com.obdera.times.monkey1.all.game;

import static org.junit.Assert.*;

import android.widget.TextView;
import android.view.ViewGroup;
import com.obdera.times.monkey1.all.R;
import com.obdera.times.monkey1.all.main.ScreensTest;
import java.util.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameActivityTest {
	ViewGroup grid;

	/**
	 * Reads the first nine grid children in row-major order and turns an empty tile text into '0',
	 * so tiles 1 to 8 with the gap last give "123456780".
	 */
	String board() {
		String s = "";
		for (int i = 0; i < 9; i++) {
			CharSequence t = ((TextView) grid.getChildAt(i)).getText();
			s += t.length() == 0 ? "0" : t;
		}
		return s;
	}

	static boolean beside(int p, int g) {
		// Cells three apart share a column, and cells one apart count only within one row, so 2
		// and 3 are not neighbours; && binds before ||.
		return Math.abs(p - g) == 3 || Math.abs(p - g) == 1 && p / 3 == g / 3;
	}

	@After
	public void end() {
		new ScreensTest().end();
	}

	@Test
	public void tapsSlideTilesUntilSolved() {
		GameActivity a = Robolectric.buildActivity(GameActivity.class, ScreensTest.tap(440, 40)).setup().get();
		grid = a.findViewById(R.id.puzzle_grid);
		TextView state = a.findViewById(R.id.puzzle_state);
		assertEquals("Tap a tile beside the gap to slide it in.", state.getText().toString());
		String s = board();
		int g = s.indexOf('0'), far = 0, p = 0;
		while (beside(far, g) || far == g) far++;
		grid.getChildAt(far).performClick();
		assertEquals(s, board());
		while (!beside(p, g)) p++;
		grid.getChildAt(p).performClick();
		assertEquals('0', board().charAt(p));
		assertEquals(s.charAt(p), board().charAt(g));
		// Find the shortest way back and tap it through.
		s = board();
		// Maps each board reached to the board it came from, with "" for the start; the FIFO queue
		// reaches every board first by a shortest path.
		Map<String, String> from = new HashMap<>(Map.of(s, ""));
		Deque<String> q = new ArrayDeque<>(List.of(s));
		while (!from.containsKey("123456780")) {
			String c = q.poll();
			for (p = 0; p < 9; p++) {
				g = c.indexOf('0');
				if (!beside(p, g)) continue;
				char[] n = c.toCharArray();
				n[g] = n[p];
				n[p] = '0';
				// putIfAbsent returns null only on the first visit, so each board is queued once
				// and keeps its shortest parent.
				if (from.putIfAbsent(new String(n), c) == null) q.add(new String(n));
			}
		}
		LinkedList<Integer> taps = new LinkedList<>();
		// Walks the parents back from the goal; the gap's cell in each board is the tile tapped to
		// reach it, and push orders the taps from start to goal.
		for (String c = "123456780"; !c.equals(s); c = from.get(c)) taps.push(c.indexOf('0'));
		for (int t : taps) grid.getChildAt(t).performClick();
		assertEquals("Solved!", state.getText().toString());
	}
}
