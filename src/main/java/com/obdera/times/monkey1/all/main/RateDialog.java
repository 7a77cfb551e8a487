package com.obdera.times.monkey1.all.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.obdera.times.monkey1.all.R;

/**
 * Asks the user to rate the app. Rate opens this app's page in the store, Later closes it.
 */
public class RateDialog {
	private MainActivity activity;

	public RateDialog(MainActivity activity) {
		this.activity = activity;
	}

	public void show() {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.rate_title)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate_now, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName()))))
			.setNegativeButton(R.string.rate_later, null)
			.show();
	}
}
