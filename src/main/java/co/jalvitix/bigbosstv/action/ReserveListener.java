/*
 * Result callback with an empty onResult; unlike its siblings it stores the AI player in a field
 * named parent.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class ReserveListener implements ResultCallback {

	final AiPlayer parent;


	ReserveListener(AiPlayer parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(EventWrapper result) {}
}
