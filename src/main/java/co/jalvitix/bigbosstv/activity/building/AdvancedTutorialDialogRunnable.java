/*
 * Builds a Yes/No dialog asking whether to play the Advanced Tutorial, then shows it. Both button
 * listeners get this runnable so they can reach the owning MainMenuScene.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.app.AlertDialog;

class AdvancedTutorialDialogRunnable implements Runnable {

	final MainMenuScene owner;
	
	AdvancedTutorialDialogRunnable(MainMenuScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The builder is built once and kept on the owner for later runs;
		// AlertDialog.Builder.show() creates and shows a fresh dialog from it each time.
		if (owner.confirmDialog == null) {
			owner.confirmDialog = new AlertDialog.Builder(owner.activity)
					.setTitle("Advanced Tutorial?")
					.setMessage("Do you want to play the Advanced Tutorial?")
					.setPositiveButton("Yes",
							new AdvancedTutorialYesListener(
									AdvancedTutorialDialogRunnable.this))
					.setNegativeButton("No",
							new AdvancedTutorialNoListener(
									AdvancedTutorialDialogRunnable.this));
		}
		owner.confirmDialog.show();
	}

}
