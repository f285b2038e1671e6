package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

/**
 * Resets the AI player's task when the action failed and resetting is allowed.
 */
class ConditionalResetListener implements ResultCallback {

	final AiPlayer owner;
	private final boolean allowReset;


	ConditionalResetListener(AiPlayer ai, boolean allowReset) {
		this.owner = ai;
		this.allowReset = allowReset;
	}

	@Override
	public void onResult(EventWrapper result) {
		// Success never resets. Failure resets only when allowReset was given.
		if(allowReset && result.value != ErrorCode.OK)
			owner.resetTask(false);
	}
}
