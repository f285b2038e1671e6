/*
 * Starts the Advanced Tutorial. It fetches the show that the status tracker holds for the second
 * tutorial city and starts a match with it at trainee rank. AdvancedTutorialYesListener hands it
 * to the activity's a method.
 */
package co.jalvitix.bigbosstv.activity.building;

import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

class AdvancedTutorialRunnable implements Runnable {

	final AdvancedTutorialYesListener yesListener;
	
	AdvancedTutorialRunnable(AdvancedTutorialYesListener yesListener) {
		this.yesListener = yesListener;
	}

	@Override
	public void run() {
		Show show = yesListener.dialogRunnable.owner.activity.statusTracker
				.showForCity(City.TUTORIAL_TUTORIAL_2);
		yesListener.dialogRunnable.owner.activity.gameState.startBlueTvMatch(show,
				JobRank.TRAINEE);
	}

}
