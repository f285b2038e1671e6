/*
 * Handles the Yes button of the rating prompt by forwarding the click to rateOnStore on the
 * BuildingScene that owns the dialog.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

class RateYesListener implements DialogInterface.OnClickListener {

	final RateDialogRunnable dialogRunnable;
	
	RateYesListener(RateDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.rateOnStore();
	}

}
