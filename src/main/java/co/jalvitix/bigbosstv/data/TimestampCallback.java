/*
 * Callback attached to each timed day-advance request; on an OK result it stores the request's
 * send time in milliseconds as the station's elapsedTime, otherwise nothing changes.
 */
package co.jalvitix.bigbosstv.data;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class TimestampCallback implements ResultCallback {
	final GameUpdateHandler owner;
	private final long timestamp;


	TimestampCallback(GameUpdateHandler owner, long timestamp) {
		this.owner = owner;
		this.timestamp = timestamp;
	}

	@Override
	public void onResult(EventWrapper result) {
		if(result.value == ErrorCode.OK && owner.activity.gameState.station != null)
			owner.activity.gameState.station.elapsedTime = timestamp;
	}
}
