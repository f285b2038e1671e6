/*
 * Callback that MatchManager.finishMatch passes to enqueueFinishMatch; onResult only logs the
 * event's value.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.util.Log;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class MatchFinishListener implements ResultCallback {
	final MatchManager manager;
	
	MatchFinishListener(MatchManager manager) {
		this.manager = manager; 
	}
	
	@Override
	public void onResult(EventWrapper evw) {
		Log.d(getClass().getName(), "doFinishMatch - FinishMatch: " + evw.value);
	}
}
