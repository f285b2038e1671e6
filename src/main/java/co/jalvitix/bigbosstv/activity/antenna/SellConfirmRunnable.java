/*
 * Runs on the UI thread to confirm selling the active channel's antenna in the selected area. The
 * dialog is built once, wired to SellYesListener and SellCancelListener, and then reused. Each run
 * looks the ad up again and sets the message from its revenue in thousands.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import android.app.AlertDialog;
import android.util.Log;

import co.jalvitix.bigbosstv.data.model.AdSlot;

class SellConfirmRunnable implements Runnable {

	final AntennaShopScene owner;
	
	SellConfirmRunnable(AntennaShopScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.sellDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.gameContext)
        		.setTitle("Confirm")
        		.setMessage("Sell Antenna?")
        		.setPositiveButton("Yes", new SellYesListener(this))
    			.setNegativeButton("Cancel", new SellCancelListener(this));
			owner.sellDialog = builder.create();
		}
		AdSlot ad = owner.gameContext.gameState.station.getActiveChannel().findAdFor(owner.owner.selectedArea);
		// When the area has no ad, the dialog is hidden instead of shown, and the event is only
		// logged.
		if (ad == null) {
			Log.d(this.getClass().getName(), "buttonClicked - Error showing sell antenna confirm dialog: antenna not found!");
			owner.sellDialog.hide();
			return;
		}
		int revenue = ad.getRevenue(owner.gameContext)/1000;
		owner.sellDialog.setMessage("Sell " + owner.owner.selectedArea.name + " antenna" +
				" for $ " + revenue + " k ?");
		owner.sellDialog.show();
	}

}
