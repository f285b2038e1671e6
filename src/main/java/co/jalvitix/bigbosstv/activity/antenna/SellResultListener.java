/*
 * Receives the outcome of an enqueued sale: any code other than OK shows a toast with the code,
 * and OK triggers a full shop redraw.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class SellResultListener implements ResultCallback {
	
	final AntennaShopScene owner;
	
	SellResultListener(AntennaShopScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(EventWrapper result) {
		if (result.value != ErrorCode.OK) {
			owner.gameContext.showToast("Failed to sell antenna: " + result.value);
			return;
		}
		owner.refreshAll();
	}
	
}
