// Stand-in for the old Google AdMob SDK (com.google.ads.InterstitialAd): a full-screen ad.
// No ad server is asked: a load always answers that an ad arrived, and show() draws nothing but
// reports the ad screen opened and then dismissed. Listener calls are posted to the main looper,
// as the SDK makes them.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean ready;

	/**
	 * Both arguments are ignored here, while the SDK keeps them to request and show ads.
	 */
	public InterstitialAd(Activity _activity, String _adUnitId) {
	}

	public void a(AdListener _listener) {
		listener = _listener;
	}

	/**
	 * Loads an ad: it is ready once the listener has been told it arrived.
	 */
	public void a(AdRequest _request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ready = true;
				listener.a(InterstitialAd.this);
			}
		});
	}

	/**
	 * True while a loaded ad has not been shown yet.
	 */
	public boolean a() {
		return ready;
	}

	/**
	 * Shows the loaded ad, if any. Afterwards a new load is needed.
	 */
	public void b() {
		if (!ready) return;
		ready = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.b(InterstitialAd.this);
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.d(InterstitialAd.this);
			}
		});
	}
}
