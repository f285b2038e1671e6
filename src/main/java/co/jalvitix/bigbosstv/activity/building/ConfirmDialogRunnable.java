/*
 * Warns that starting over will lose the game in progress, with Yes and Cancel buttons. The
 * builder is made only once and stored in the owner's purchaseDialog field.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.app.AlertDialog;

class ConfirmDialogRunnable implements Runnable {
	
	final MainMenuScene owner;
	
	ConfirmDialogRunnable(MainMenuScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.purchaseDialog == null) {
			owner.purchaseDialog = new AlertDialog.Builder(owner.activity)
					.setTitle("Confirm")
					.setMessage(
							"You have a game in progress, all your progress will be lost! Are you sure?")
					.setPositiveButton("Yes",
							new ConfirmYesListener(ConfirmDialogRunnable.this))
					.setNegativeButton("Cancel",
							new ConfirmCancelListener(ConfirmDialogRunnable.this));
		}
		// Builder.show() creates a new dialog from the stored builder on every run.
		owner.purchaseDialog.show();
	}

}
