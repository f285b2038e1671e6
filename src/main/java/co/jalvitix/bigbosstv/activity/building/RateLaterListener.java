/*
 * Handles the Not Now button of the rating prompt by forwarding the click to onDelayRating on the
 * BuildingScene that owns the dialog.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

class RateLaterListener implements DialogInterface.OnClickListener {

	final RateDialogRunnable dialogRunnable;
	
	RateLaterListener(RateDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.onDelayRating();
	}

}
