package com.obdera.times.monkey1.all.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.obdera.times.monkey1.all.R;

/**
 * The More button's screen: offers more apps. Its button opens the store's search, Cancel closes it.
 */
public class DialogActivity extends Activity {
	private final int text, query;

	public DialogActivity() {
		this(R.string.more_text, R.string.more_query);
	}

	/**
	 * A screen that offers what the store finds for the query string.
	 */
	protected DialogActivity(int text, int query) {
		this.text = text;
		this.query = query;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer);
		((TextView) findViewById(R.id.offer_text)).setText(text);
		findViewById(R.id.offer_go).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=" + Uri.encode(getString(query))))));
		findViewById(R.id.offer_cancel).setOnClickListener(v -> finish());
	}
}
