/*
 * Result callback whose onResult has no body; the AI player given at construction is its only
 * field.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class PassiveListener implements ResultCallback {

	final AiPlayer owner;


	PassiveListener(AiPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(EventWrapper result) {
	}
}
