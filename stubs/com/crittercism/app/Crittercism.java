// Stand-in for the Crittercism crash reporter SDK (com.crittercism.app.Crittercism).
// Nothing is sent anywhere: what the game hands over is written to the log.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {

	private static final String TAG = "Crittercism";

	private Crittercism() {
	}

	/**
	 * Starts the reporter for the given app id.
	 */
	public static void a(Context _context, String _appId) {
		Log.d(TAG, "init - appId: " + _appId);
	}

	/**
	 * Reports an exception.
	 */
	public static void a(Throwable _t) {
		Log.w(TAG, "exception reported", _t);
	}

	public static void logHandledException(Throwable _t) {
		Log.w(TAG, "handled exception", _t);
	}
}
