// Stand-in for the old Google AdMob SDK (com.google.ads.AdListener): ad callbacks.
package com.google.ads;

public interface AdListener {

	/** An ad was received. */
	void a(Ad ad);

	/** No ad could be received. */
	void a(Ad ad, AdRequest.ErrorCode errorCode);

	/** The ad screen opened. */
	void b(Ad ad);

	/** The user left the app from the ad. */
	void c(Ad ad);

	/** The ad screen was dismissed. */
	void d(Ad ad);
}
