/*
 * Runs on the UI thread to ask the player to confirm a purchase. It builds the scene's buy dialog
 * once, wiring Yes to BuyYesListener and Cancel to BuyCancelListener. On each run it rewrites the
 * message with the price for the selected level and shows the dialog.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import android.app.AlertDialog;

import co.jalvitix.bigbosstv.data.model.AdSlot;

class BuyConfirmRunnable implements Runnable {
	
	final AntennaShopScene owner;
	
	BuyConfirmRunnable(AntennaShopScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.buyDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.gameContext)
        		.setTitle("Confirm")
        		.setMessage("Buy Antenna?")
        		.setPositiveButton("Yes", new BuyYesListener(this))
    			.setNegativeButton("Cancel", new BuyCancelListener(this));
			owner.buyDialog = builder.create();
		}
		AdSlot ad = owner.gameContext.gameState.station.getActiveChannel().findAdFor(owner.owner.selectedArea);
		int currentLevel = ad != null ? ad.level : 0;
		int cost = AdSlot.computeNetProfit(owner.gameContext, owner.selectedAntennaIndex, owner.owner.selectedArea, currentLevel) / 1000;
		// A current level above 0 means the area already has an antenna, so the message says
		// Upgrade instead of Buy.
		if (currentLevel > 0) {
			owner.buyDialog.setMessage("Upgrade " + owner.owner.selectedArea.name +" antenna" +
					" for $ " + cost + " k ?");
		} else {
			owner.buyDialog.setMessage("Buy " + owner.owner.selectedArea.name +" antenna" +
					" for $ " + cost + " k ?");
		}
		owner.buyDialog.show();
	}

}
