/*
 * Runtime exception that writes its tag and message to the Android error log as soon as it is
 * built, and repeats both in toString.
 */
package co.jalvitix.bigbosstv.util;

import android.util.Log;

public class TaggedException extends RuntimeException{

	
	private String tag;
	private String message;
	
	public TaggedException(String tag, String message) {
		this.tag = tag;
		this.message = message;
		Log.e(tag, message);
	}
	
	@Override
	public String toString() {
		return "Exception in " + tag + " --- Message: " + message;
	}
	
}
