/*
 * Yes button of the buy dialog; it reaches the shop scene through the confirm runnable and
 * enqueues the purchase.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import android.content.DialogInterface;

class BuyYesListener implements DialogInterface.OnClickListener {
	
	final BuyConfirmRunnable owner;
	
	BuyYesListener(BuyConfirmRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.buyAntenna();
	}
	
}
