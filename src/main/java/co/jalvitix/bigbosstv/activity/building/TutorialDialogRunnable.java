/*
 * Offers the Basic Tutorial in a Yes/No dialog. Yes starts the first tutorial and No moves on to
 * country selection. The builder is made once and stored in the owner's infoDialog, and each run
 * calls show() on it, which creates a new dialog.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.app.AlertDialog;

class TutorialDialogRunnable implements Runnable {

	final MainMenuScene owner;
	
	TutorialDialogRunnable(MainMenuScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.infoDialog == null) {
			owner.infoDialog = new AlertDialog.Builder(owner.activity)
					.setTitle("Tutorial?")
					.setMessage(
							"Play the Basic Tutorial? It will take only a few minutes.")
					.setPositiveButton("Yes",
							new TutorialYesListener(TutorialDialogRunnable.this))
					.setNegativeButton("No",
							new TutorialNoListener(TutorialDialogRunnable.this));
		}
		owner.infoDialog.show();
	}

}
