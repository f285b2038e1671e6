/*
 * Builds the panel for one selected city and level. It has a title bar, a bottom bar with play or
 * info controls, and either goal and best-time boxes or a "Not Allowed" overlay naming the rank
 * needed when the city has no schedule details. refresh reads SelectCityScene each time onShow
 * runs. onActionTriggered starts a match or switches to the shop or job screen. slideIn and
 * slideOut run the entry and exit moves, falling back to d() directly when animations are off.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.building.MainMenuScene;
import co.jalvitix.bigbosstv.activity.elevator.ScreenId;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;

import org.andengine.c.a.m;
import org.andengine.c.a.r;
import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class LevelPanel extends BaseScene {

	private final MainMenuScene screen; // screen
	private final SelectCityScene levelState; // level state
	
	private final a_2 topBar;
	private final a_2 bottomBar;
	private final a_2 panelBody;
	private final b_2 statusText;
	private final b_2 titleText;
	
	private final a_2 lockedOverlay;
	private final a_2 lockBox;
	private final e leftHinge;
	private final e rightHinge;
	private final e latch;
	private final ArrowButton playButton;
	private final b_2 playLabel;
	private final ArrowButton infoButton;
	private final b_2 infoLabel;
	
	private final InfoBox goalInfo;
	private final InfoBox bestTimeInfo;
	private final InfoBox notAllowedInfo;
	
	public LevelPanel(BossMainActivity activity, MainMenuScene pScene, SelectCityScene state) {
		// The start value 0-520-5 equals -L()-5, the point slideIn's first step starts from, when
		// L() is 520.
		super(activity, 0-520-5, 0, 520, 480, pScene, state, false);
		this.screen = pScene;
		this.levelState = state;
		
		b(0xfffdbd8f);
		
		topBar = new a_2(0, 0, 520, 48, activity.q());
		d(topBar);
		topBar.b(0xffff7d1e);
		
		bottomBar = new a_2(0, 432, 520, 48, activity.q());
		d(bottomBar);
		bottomBar.b(0xffff7d1e);
	
		panelBody = new a_2(0, 0, 520, 480, activity.q());
		d(panelBody);
		panelBody.i(0);
		
		// lockedOverlay and panelBody cover the same area; each branch of refresh shows one and
		// hides the other.
		lockedOverlay = new a_2(0, 0, 520, 480, activity.q());
		d(lockedOverlay);
		lockedOverlay.i(0);
		lockedOverlay.a_(false);
		
		lockBox = new a_2(122, 110, 276, 70, activity.q());
		lockBox.b(0xff000000);
		d(lockBox);

		leftHinge = new e(-1, -1, 5, 5, TextureManager.hudOrangeCorner, activity.q());
		lockBox.d(leftHinge);
		rightHinge = new e(lockBox.L()-4, -1, 5, 5, TextureManager.hudOrangeCorner, activity.q());
		rightHinge.a(true);
		lockBox.d(rightHinge);
		latch = new e(lockBox.L()/2-15, -14, 30, 15, TextureManager.hudTopBlackTriangle, activity.q());
		lockBox.d(latch);
		
		statusText = new b_2(20, 20, TextureManager.smallFont, "   ", 70, activity.q());
		lockBox.d(statusText);
		statusText.b(0xffffffff);
		
		goalInfo = new InfoBox(activity, 122, lockBox.u()+lockBox.M(), 276, 70, true);
		bestTimeInfo = new InfoBox(activity, 122, goalInfo.u()+goalInfo.M(), 276, 70, false);
		
		panelBody.d(goalInfo);
		panelBody.d(bestTimeInfo);
		
		bestTimeInfo.setPrimaryText("Best Time");
		
		// notAllowedInfo shares goalInfo's position; this works because their parents,
		// lockedOverlay and panelBody, are never shown together by refresh.
		notAllowedInfo = new InfoBox(activity, 122, lockBox.u()+lockBox.M(), 276, 70, true);
		lockedOverlay.d(notAllowedInfo);
		
		notAllowedInfo.setPrimaryText("Not Allowed");		
		// This is only a starting value; refresh replaces the rank with the one from
		// findJobPosition.
		notAllowedInfo.setDetailText("Get promoted to " + "Manager" + " first!");
		
		playButton = new ArrowButton(activity, 231-16, 0, 24, 24, 
				UiEvent.SELECTLEVEL_START_GAME, 
				TextureManager.selectLevelStartGameIcon, this, this);
		bottomBar.d(playButton);
		
		// Both buttons get the same j and k values and nearly the same x (215 and 210), since
		// refresh shows only one of the pair at a time.
		playButton.j(150);
		playButton.k(bottomBar.M());
		playButton.icon.e((playButton.M()-playButton.icon.M())/2);
		
		playLabel = new b_2(playButton.t()+36, 9, 
				TextureManager.smallFont, "PLAY", 10, activity.q());
		playLabel.b(0xffffffff);
		playLabel.h(0);
		playLabel.g(1.28f);
		
		bottomBar.d(playLabel);
		
		infoButton = new ArrowButton(activity, 231-21, 0, 34, 34, 
				UiEvent.SELECTLEVEL_PROMOTION_MORE_INFO, 
				TextureManager.hudInteractionIcon, this, this);
		bottomBar.d(infoButton);
		
		infoButton.j(150);
		infoButton.k(bottomBar.M());
		infoButton.icon.e((infoButton.M()-infoButton.icon.M())/2);
		
		infoLabel = new b_2(infoButton.t()+43, 9, 
				TextureManager.smallFont, "INFO", 10, activity.q());
		infoLabel.b(0xffffffff);
		infoLabel.h(0);
		infoLabel.g(1.28f);
		
		bottomBar.d(infoLabel);
		
		titleText = new b_2(L()/2f, 10, TextureManager.smallFont, "         ", 70, activity.q());
		titleText.b(0xffffffff);
		titleText.g(1.25f);
		
		topBar.d(titleText);
	}
	
	/**
	 * goal is zero-based, so a slot of 0 reads "Goal in 1 Days".
	 */
	private void setGoal(int goal, String location) {
		goalInfo.setPrimaryText("Goal in " + (goal+1) + " Days");
		goalInfo.setDetailText(location);
	}
	
	private void setTitle(String name) {
		name = name.toUpperCase();
		titleText.a(name);
		titleText.a(topBar, true, true);
	}
	
	
	@Override
	public void onShow() {
		refresh();
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onActionTriggered(UiEvent triggerEvent, Widget button) {
		// Both fields are checked, so a tap before a city and level are chosen does nothing.
		if (triggerEvent == UiEvent.SELECTLEVEL_START_GAME) {
			if (levelState.selectedCity != null && levelState.currentLevel != null) {
				activity.gameState.startBlueTvMatch(levelState.selectedCity, levelState.currentLevel);
			}
		} else if (triggerEvent == UiEvent.SELECTLEVEL_PROMOTION_MORE_INFO) {
			// go to the shop or to the job selection screen
			JobRank minimum = activity.networkSync.findJobPosition(levelState.selectedCity);
			// canSelectJob picks the target: true leads to SHOP, false to JOB_SELECTION, each
			// leaving CITY_SELECTED with 500 on both sides.
			if (screen.canSelectJob(minimum)) {
				screen.transitionTo(ScreenId.CITY_SELECTED, 500, ScreenId.SHOP, 500);
			} else {
				screen.transitionTo(ScreenId.CITY_SELECTED, 500, ScreenId.JOB_SELECTION, 500);
			}
		}
	}
	
	/**
	 * Does nothing when no city is selected, keeping the last display. A null ProgramEntry from
	 * getSelectedCityDetails means the locked case: play hidden, info shown and the overlay filled
	 * with the required rank. Otherwise the play controls and goal and best-time boxes are shown
	 * instead.
	 */
	public void refresh() {
		if (levelState.selectedCity != null) {
			ProgramEntry detail = levelState.getSelectedCityDetails();
			if (detail == null) {
				playButton.a_(false);
				playLabel.a_(false);
				setTitle(levelState.selectedCity.name);
				
				JobRank minimum = activity.networkSync.findJobPosition(levelState.selectedCity);
				// "Manager" is the value kept for any JobRank outside the three cases.
				String action = "Manager";
				switch (minimum) {
				case TRAINEE:
					action = "Trainee";
					break;
				case MANAGER:
					action = "Manager";
					break;
				case DIRECTOR:
					action = "Director";
					break;
				}
				statusText.a(levelState.currentLevel.name());
				notAllowedInfo.setDetailText("Get promoted to " + action + " first!");
				infoButton.a_(true);
				infoLabel.a_(true);
				panelBody.a_(false);
				lockedOverlay.a_(true);
			} else {
				statusText.a(levelState.currentLevel.name());
				playButton.a_(true);
				playLabel.a_(true);
				infoButton.a_(false);
				infoLabel.a_(false);
				panelBody.a_(true);
				lockedOverlay.a_(false);
				
				String subtitle = levelState.getSelectedCityName();
				String location = levelState.getSelectedCityLabel();
				int goal = detail.programSlot.slot;
				
				setTitle(subtitle);
				setGoal(goal, location);
	
				// The best time is looked up by the details' channelId and rank, whereas
				// CityListPanel uses currentLevel.
				SlotTime solution = activity.dynamicDatabase.playedMatchStore.findEarliestVictory(
						levelState.getSelectedCityDetails().channelId, 
						levelState.getSelectedCityDetails().rank);
				
				if (solution == null) {
					bestTimeInfo.setDetailText("City Not Finished Yet!");
				} else {
					// solution.day is zero-based like the goal slot, so day 0 reads "Day 1".
					bestTimeInfo.setDetailText("Day " + (solution.day+1) + ", " + solution.formatTime());
				}
				
			}
		}
	}
	
	/**
	 * This animates only when t() is below -20 and animations are on. It moves from -L()-5 to 50
	 * over 0.4, then back to 0 over 0.2, overshooting by 50. Otherwise d(0) is applied at once, so
	 * a panel already near 0 does not replay the entry.
	 */
	public void slideIn() {
		if (!(t() >= -20) && Preferences.animationsEnabled()) {
			a(new r(
					new m(0.4f, -L()-5, 50), // move 
					new m(0.2f, 50, 0))); // back
		} else {
			d(0);
		}
	}
	
	/**
	 * Returns true only when an animated exit was started. When t() is already below -200 or
	 * animations are off, it applies d(-L()) and returns false.
	 */
	public boolean slideOut() {
		if (!(t() < -200) && Preferences.animationsEnabled()) {
			a(new r(
					new m(0.2f, 0, 50), // move 
					new m(0.4f, 50, -L()))); // out
			return true;
		} else {
			d(-L());
		}
		return false;
	}
	
	/**
	 * This uses the same -200 threshold as slideOut, so the start value -525 counts as hidden.
	 */
	public boolean isShown() {
		return !(t() < -200);
	}

}
