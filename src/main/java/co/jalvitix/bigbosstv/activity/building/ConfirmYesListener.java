/*
 * Handles the Yes button of the lose-progress warning. It wraps a ConfirmRunnable and passes it to
 * the activity's a method, which leads on to job selection.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {

	final ConfirmDialogRunnable dialogRunnable;
	
	ConfirmYesListener(ConfirmDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.activity.a(new ConfirmRunnable(
				ConfirmYesListener.this));
	}

}
