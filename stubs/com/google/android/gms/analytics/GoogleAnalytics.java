// Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which no
// registry reached here serves: only the members the app calls; it sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
