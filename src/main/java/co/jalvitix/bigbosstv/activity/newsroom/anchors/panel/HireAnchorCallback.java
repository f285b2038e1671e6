/*
 * Receives the result of the connect enqueued by AnchorScene.hireCurrent. A failure is logged and
 * shown as a toast. Success or not, the selection is cleared and the slots are redrawn, which ends
 * the hire state.
 */
package co.jalvitix.bigbosstv.activity.newsroom.anchors.panel;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class HireAnchorCallback implements ResultCallback {
	final AnchorScene owner;
	HireAnchorCallback(AnchorScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(EventWrapper result) {
		if(result.value != ErrorCode.OK) {
			Log.d(getClass().getName(), "doClickedToHireAnchor - Failed Hire: " + result.value);
			owner.activity.showToast("Failed: " + result.value);
		}
		owner.selectedIndex = -1;
		owner.refreshSlots();
	}
}
