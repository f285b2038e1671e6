// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent).
// Nothing is sent anywhere: sessions and events are written to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context _context, String _apiKey) {
		Log.d(TAG, "onStartSession - apiKey: " + _apiKey);
	}

	public static void onEndSession(Context _context) {
		Log.d(TAG, "onEndSession");
	}

	public static void logEvent(String _event) {
		Log.d(TAG, "logEvent - " + _event);
	}

	public static void logEvent(String _event, Map<String, String> _params) {
		Log.d(TAG, "logEvent - " + _event + " " + _params);
	}
}
