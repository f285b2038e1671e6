/*
 * Result callback with an empty onResult that stores the AI player given when it is constructed.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class StubListener implements ResultCallback {

	final AiPlayer owner;


	StubListener(AiPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(EventWrapper result) {
	}
}
