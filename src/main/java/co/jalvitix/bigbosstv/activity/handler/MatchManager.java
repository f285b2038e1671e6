/*
 * update() drives the steps. On its first pass for a tutorial city it builds a TutorialStepList
 * and starts step 0. On later passes it completes steps and starts the next ones by advancing
 * station.pendingCount, and it calls finishMatch once that index reaches the step count.
 * getMatchEvent reads steps back by index, and lastShownIndex lets outside code force the current
 * step to complete.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.rooms.BossRoom;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.data.model.tutorial.TutorialStepList;
import co.jalvitix.bigbosstv.data.model.tutorial.TutorialStepState;
import co.jalvitix.bigbosstv.data.model.tutorial.TutorialSteps;

/**
 * Runs the tutorial steps for the current show's city. The step position lives in
 * station.pendingCount.
 */
public class MatchManager {
	private final BossMainActivity activity;
	private long lastUpdateTime = 0;
	public TutorialSteps currentMatch = null;
	/**
	 * This class only ever sets it to true, each time a step starts.
	 */
	public boolean needsRedraw = false;
	/**
	 * When it equals the current step index, update completes that step whether or not
	 * isStepComplete agrees.
	 */
	public int lastShownIndex = -1;
	
	public MatchManager(BossMainActivity activity) {
		this.activity = activity;
	}
	
	public boolean isMatchInProgress() {
		// A null station or a pending setup means no tutorial, checked before getShow is reached.
		if ((activity.gameState.station != null) && !activity.gameState.station.pendingSetup) {
			Show show = activity.gameState.station.config.getShow(activity);
			return show.city.isTutorial;
		}
		
		return false;
	}
	
	private void startMatch() {
		Show show = activity.gameState.station.config.getShow(activity);
		if (show.city.isTutorial) {
			currentMatch = new TutorialStepList(activity, show.city);
			currentMatch.startStep(0);
			needsRedraw = true;
		}
	}
	
	public void resetFinishFlag() {
		BossRoom.tutorialWelcomed = false;
	}
	
	private void finishMatch() {
		Show show = activity.gameState.station.config.getShow(activity);
		activity.hud.prefs.setTutorialFinished(show.city);

		activity.gameState.gameEvents.enqueueFinishMatch(new MatchFinishListener(MatchManager.this));
	}
	
	public void update() {
		// Unlike isMatchInProgress, this reads station before any null check, so callers need a
		// non-null station.
		Show show = activity.gameState.station.config.getShow(activity);
		if (!activity.gameState.station.pendingSetup && show.city.isTutorial) {
			if (currentMatch == null) {
				activity.hud.prefs.setStartedTutorial();
				startMatch();
			} else {
				int currentIndex = activity.gameState.station.pendingCount;
				if (currentIndex >= currentMatch.getCount())
					finishMatch();
				else {
					int cur = currentIndex;
					// Example with 3 steps: at index 2, once step 2 is complete it is closed,
					// pendingCount becomes 3 and no step starts; the next update sees 3 >= 3 and
					// calls finishMatch.
					if ((lastShownIndex == cur) || currentMatch.isStepComplete(cur)) {
						currentMatch.completeStep(cur);
						
						activity.gameState.station.pendingCount++;
						if (activity.gameState.station.pendingCount < currentMatch.getCount()) {
							currentMatch.startStep(activity.gameState.station.pendingCount);
							needsRedraw = true;
						}
					}
				}
			}
		}
	}
	
	public TutorialStepState getMatchEvent(int index) {
		// Null when no steps are loaded or the index is outside 0 to count-1.
		if ((currentMatch != null) && (index >= 0) && (index < currentMatch.getCount()))
			return currentMatch.getStep(index);
		else
			return null;
	}
}
