/*
 * Result callback that ignores every result and only holds the AI player passed in as accountant.
 */
package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class VacantListener implements ResultCallback {

	final AiPlayer acc;


	VacantListener(AiPlayer accountant) {
		this.acc = accountant;
	}

	@Override
	public void onResult(EventWrapper result) {}
}
