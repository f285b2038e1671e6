/*
 * Handles Cancel on the sell confirmation dialog by doing nothing, so no sale is enqueued.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import android.content.DialogInterface;

class SellCancelListener implements DialogInterface.OnClickListener { 
	
	final SellConfirmRunnable owner;
	
	SellCancelListener(SellConfirmRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) { }
	
}
