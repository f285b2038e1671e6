/*
 * Callback handed to AI actions whose outcome needs no follow-up; it holds the AI player passed at
 * construction.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

/**
 * Ignores the result.
 */
class IdleListener implements ResultCallback {

	final AiPlayer owner;


	IdleListener(AiPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(EventWrapper oResult) {}
}
