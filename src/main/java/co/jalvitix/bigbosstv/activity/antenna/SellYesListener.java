/*
 * Yes button of the sell dialog; it reaches the shop scene through the confirm runnable and
 * enqueues the sale.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import android.content.DialogInterface;

class SellYesListener implements DialogInterface.OnClickListener {
	
	final SellConfirmRunnable owner;
	
	SellYesListener(SellConfirmRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.sellAntenna();
	}
	
}
