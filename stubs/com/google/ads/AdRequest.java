// Stand-in for the old Google AdMob SDK (com.google.ads.AdRequest): an ad request.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	/**
	 * Marks a device as a test device. No request leaves the device here, so it is not kept.
	 */
	public AdRequest b(String _deviceId) {
		return this;
	}
}
