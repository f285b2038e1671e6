/*
 * Handles the result of a mark-read request sent by IncomingMessagesScene's delete button: it logs
 * any code other than OK and refreshes that scene's card in both cases.
 */
package co.jalvitix.bigbosstv.activity.audience;

import android.util.Log;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.model.ErrorCode;

class RemoveSmsCallback implements ResultCallback {
	
	final IncomingMessagesScene scene;
	
	RemoveSmsCallback(IncomingMessagesScene msgScene) {
		scene = msgScene;
	}

	@Override
	public void onResult(EventWrapper response) {
		if (response.value != ErrorCode.OK)
			Log.d(getClass().getName(), "Failed removing SMS: " + response.value);
		scene.refreshMessage();		
	}

}
