/*
 * Handles the Yes button of the Advanced Tutorial dialog. Instead of starting the match inside the
 * click callback, it wraps the work in an AdvancedTutorialRunnable and passes that to the
 * activity's a method.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

class AdvancedTutorialYesListener implements DialogInterface.OnClickListener {

	final AdvancedTutorialDialogRunnable dialogRunnable;
	
	AdvancedTutorialYesListener(AdvancedTutorialDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.activity.a(new AdvancedTutorialRunnable(
				AdvancedTutorialYesListener.this));
	}

}
