/*
 * Receives the result of the disconnect enqueued by AnchorScene.fireAnchor. A non-OK code is
 * logged and shown as a toast. The slots are redrawn either way so the cards match the channel's
 * current slots.
 */
package co.jalvitix.bigbosstv.activity.newsroom.anchors.panel;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class FireAnchorCallback implements ResultCallback {
	final AnchorScene owner;
	FireAnchorCallback(AnchorScene owner) {
		this.owner = owner;
	}
	@Override
	public void onResult(EventWrapper result) {
		if(result.value != ErrorCode.OK) {
			Log.d(getClass().getName(), "doClickedToFireAnchor - Failed Fire: " + result.value);
			owner.activity.showToast("Failed: " + result.value);
		}
		owner.refreshSlots();
	}
}
