/*
 * A result callback that ignores every outcome. RoomScene.leaveRoom passes it with its walk
 * request, so nothing happens when that request completes.
 */
package co.jalvitix.bigbosstv.activity.building;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class NoopCallback implements ResultCallback {

	final RoomScene owner;
	
	NoopCallback(RoomScene owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(EventWrapper result) {
		
	}
}
