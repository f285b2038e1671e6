// Stand-in for the text response handler of an obfuscated async HTTP library (com.a.a.a.f).
// Subclasses override what they need; by default nothing happens.
package com.a.a.a;

public class f {

	/**
	 * Called on the main looper with the response body of a successful request.
	 */
	public void a(String body) {
	}

	/**
	 * Called on the main looper when the request failed; body is null when none was read.
	 */
	public void a(Throwable error, String body) {
	}
}
