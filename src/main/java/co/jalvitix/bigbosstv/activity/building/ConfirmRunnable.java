/*
 * Runs after the player accepts losing progress, and opens the owner's job selection.
 */
package co.jalvitix.bigbosstv.activity.building;

class ConfirmRunnable implements Runnable {

	final ConfirmYesListener yesListener;
	
	ConfirmRunnable(ConfirmYesListener yesListener) {
		this.yesListener = yesListener;
	}

	@Override
	public void run() {
		yesListener.dialogRunnable.owner.showJobSelection();
	}

}
