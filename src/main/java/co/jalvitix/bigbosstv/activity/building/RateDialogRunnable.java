/*
 * Asks the player to rate the game. Yes, Not Now and Never go to the owning BuildingScene's
 * rateOnStore, onDelayRating and onRejectRating, and the dialog is created once and kept on the
 * owner.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.app.AlertDialog;

class RateDialogRunnable implements Runnable {

	final BuildingScene owner;
	
	RateDialogRunnable(BuildingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					owner.activity)
					.setTitle("Rate Big Boss TV?")
					.setMessage(
							"Please take 30s to rate BBTV. It's a brand new indie game, and it really needs your help to grow. Thanks :)")
					.setPositiveButton("Yes",
							new RateYesListener(RateDialogRunnable.this))
					.setNeutralButton("Not Now",
							new RateLaterListener(RateDialogRunnable.this))
					.setNegativeButton("Never",
							new RateNeverListener(RateDialogRunnable.this));
			owner.dialog = builder.create();
		}
		// The top bar is disabled on every run, even when the dialog is already open.
		owner.activity.sceneManager.hud.topBar.setEnabled(false);
		// The check keeps a repeated run from showing the same open dialog a second time.
		if (!owner.dialog.isShowing()) {
			owner.dialog.show();
		}
	}

}
