/*
 * Starts the Basic Tutorial. It fetches the show that the status tracker holds for the first
 * tutorial city and starts a match with it at trainee rank, the same steps
 * AdvancedTutorialRunnable takes for the second city.
 */
package co.jalvitix.bigbosstv.activity.building;

import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

class TutorialOneRunnable implements Runnable {

	final TutorialYesListener yesListener;
	
	TutorialOneRunnable(TutorialYesListener yesListener) {
		this.yesListener = yesListener;
	}

	@Override
	public void run() {
		Show show = yesListener.dialogRunnable.owner.activity.statusTracker
				.showForCity(City.TUTORIAL_TUTORIAL_1);
		yesListener.dialogRunnable.owner.activity.gameState.startBlueTvMatch(show,
				JobRank.TRAINEE);
	}

}
