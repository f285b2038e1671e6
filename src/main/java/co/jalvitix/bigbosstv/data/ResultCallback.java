package co.jalvitix.bigbosstv.data;

import co.jalvitix.bigbosstv.data.model.EventWrapper;

/**
 * Receives the result of a queued action.
 */
public interface ResultCallback {

	/**
	 * Implementations compare oResult.value with ErrorCode.OK to tell success from failure.
	 */
	void onResult(EventWrapper oResult);
}
