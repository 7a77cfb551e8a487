// Stand-in for Google Play services Analytics' HitBuilders: only the members the app calls; the
// hits it builds are sent nowhere.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		private final Map<String, String> params = new HashMap<String, String>();

		public EventBuilder setCategory(String category) {
			params.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("label", label);
			return this;
		}

		public Map<String, String> build() {
			return params;
		}
	}
}
