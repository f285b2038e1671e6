/*
 * Handles the Cancel button of the lose-progress warning. It does nothing, so the dialog simply
 * closes and the current game stays.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

	final ConfirmDialogRunnable dialogRunnable;
	
	ConfirmCancelListener(ConfirmDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
