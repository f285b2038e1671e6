/*
 * Handles the Never button of the rating prompt by forwarding the click to onRejectRating on the
 * BuildingScene that owns the dialog.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

class RateNeverListener implements DialogInterface.OnClickListener {

	final RateDialogRunnable dialogRunnable;
	
	RateNeverListener(RateDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.onRejectRating();
	}

}
