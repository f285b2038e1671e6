/*
 * Handles the Yes button of the Basic Tutorial dialog. It passes a TutorialOneRunnable to the
 * activity's a method instead of starting the match inside the click callback.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

class TutorialYesListener implements DialogInterface.OnClickListener {

	final TutorialDialogRunnable dialogRunnable;
	
	TutorialYesListener(TutorialDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.activity.a(new TutorialOneRunnable(
				TutorialYesListener.this));
	}

}
