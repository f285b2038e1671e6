/*
 * Handles the No button of the Advanced Tutorial dialog. It records the second tutorial as skipped
 * in the HUD preferences, then asks the main menu to move from HOME to COUNTRY_SELECTED, passing
 * 500 for each duration.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.content.DialogInterface;

import co.jalvitix.bigbosstv.activity.elevator.ScreenId;
import co.jalvitix.bigbosstv.action.location.City;

class AdvancedTutorialNoListener implements DialogInterface.OnClickListener {

	final AdvancedTutorialDialogRunnable dialogRunnable;
	
	AdvancedTutorialNoListener(AdvancedTutorialDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.owner.activity.hud.prefs.setTutorialSkipped(City.TUTORIAL_TUTORIAL_2);
		dialogRunnable.owner.transitionTo(ScreenId.HOME, 500, ScreenId.COUNTRY_SELECTED,
				500);
	}

}
