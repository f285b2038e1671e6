package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

/**
 * Passed with the queued save by queueSave. Every result is ignored.
 */
class SaveCallbackNoOp implements ResultCallback {

	final MatchSaver matchSaver;

	SaveCallbackNoOp(MatchSaver _m) {
		this.matchSaver = _m;
	}

	@Override
	public void onResult(EventWrapper _evt) {
		/* NO-OP */
	}

}
