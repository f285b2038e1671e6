/*
 * Result callback whose onResult does nothing at all; its single field is the AI player from the
 * constructor.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class SpareListener implements ResultCallback {

	final AiPlayer owner;


	SpareListener(AiPlayer ai) {
		this.owner = ai;
	}

	@Override
	public void onResult(EventWrapper result) {
	}
}
