/*
 * Handles the No button of the Basic Tutorial dialog. It asks the main menu to move from HOME to
 * COUNTRY_SELECTED with 500 for each duration, and unlike the advanced tutorial's No, it records
 * no skip.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

import co.jalvitix.bigbosstv.activity.elevator.ScreenId;

class TutorialNoListener implements DialogInterface.OnClickListener {

	final TutorialDialogRunnable dialogRunnable;
	
	TutorialNoListener(TutorialDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.transitionTo(ScreenId.HOME, 500, ScreenId.COUNTRY_SELECTED,
				500);
	}

}
