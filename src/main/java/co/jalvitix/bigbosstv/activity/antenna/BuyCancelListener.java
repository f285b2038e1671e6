/*
 * Handles Cancel on the buy confirmation dialog by doing nothing, so no purchase is enqueued.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import android.content.DialogInterface;

class BuyCancelListener implements DialogInterface.OnClickListener {
	
	final BuyConfirmRunnable owner;
	
	BuyCancelListener(BuyConfirmRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) { }
	
}
