/*
 * Result callback that takes no action on results, keeping only the AI player passed in at
 * creation.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class StillListener implements ResultCallback {

	final AiPlayer owner;


	StillListener(AiPlayer p) {
		this.owner = p;
	}

	@Override
	public void onResult(EventWrapper result) {
	}
}
