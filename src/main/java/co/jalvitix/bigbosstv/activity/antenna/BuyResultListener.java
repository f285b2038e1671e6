/*
 * Receives the outcome of an enqueued buy: any non-OK code shows a toast, and OK triggers a full
 * redraw of the shop.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class BuyResultListener implements ResultCallback {
	
	final AntennaShopScene owner;
	
	BuyResultListener(AntennaShopScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(EventWrapper result) {
		// The money case is checked first so it gets its own message instead of the generic one
		// with the code appended.
		if (result.value == ErrorCode.NOT_ENOUGH_MONEY) {
			owner.gameContext.showToast("Not enough money!");
			return;
		} else if (result.value != ErrorCode.OK) {
			owner.gameContext.showToast("Failed to buy antenna: " + result.value);
			return;
		}
		owner.refreshAll();
	}
	
}
