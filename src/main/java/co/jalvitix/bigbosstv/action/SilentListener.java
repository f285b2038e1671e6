/*
 * Result callback that ignores the outcome of an action and only holds the AI player it belongs
 * to.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class SilentListener implements ResultCallback {

	final AiPlayer owner;


	SilentListener(AiPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(EventWrapper result) {
	}
}
