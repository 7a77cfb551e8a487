package com.obdera.times.monkey1.all.main;

import com.obdera.times.monkey1.all.R;

/**
 * The Other button's screen: offers other games the same way as the More button's.
 */
public class OtherGameActivity extends DialogActivity {
	public OtherGameActivity() {
		super(R.string.other_text, R.string.other_query);
	}
}
