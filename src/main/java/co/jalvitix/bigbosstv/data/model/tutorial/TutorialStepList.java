/*
 * Tracks tutorial progress by wrapping each step definition for one progress value in a
 * TutorialStepState, indexed by step number. isStepComplete polls live game state: room and
 * outside steps check where the boss is, the panel step checks the office blackboard, and the four
 * schedule and buy steps record a count on the first poll and report completion once the count
 * rises above it. completeStep marks a step done and sends an analytics event, and startStep
 * stamps the current slot index. isStepComplete returns false while there is no station.
 */
package co.jalvitix.bigbosstv.data.model.tutorial;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.data.engine.SpawnRules;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.TvStation;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialStepList implements TutorialSteps {

	private final BossMainActivity activity;
	private City tutorialProgress;
	/**
	 * Holds TutorialStepState objects in load order; a step's index is its step number.
	 */
	private final List steps = new ArrayList();
	// Counts seen when a step began waiting for an increase; -1 while unset
	private int roomStepStart = -1;
	/**
	 * roomStepStart is the baseline for SCHEDULE_MOVIE; this one serves SCHEDULE_AD.
	 */
	private int outsideStepStart = -1;
	/**
	 * Baseline for BUY_MOVIE.
	 */
	private int panelStepStart = -1;
	/**
	 * Baseline for BUY_AD.
	 */
	private int buyAdStepStart = -1;

	public TutorialStepList(BossMainActivity activity, City tutorialProgress) {
		this.activity = activity;
		this.tutorialProgress = tutorialProgress;
		loadSteps();
	}

	/**
	 * Runs from the constructor, so activity.gameManager must already be usable.
	 */
	private void loadSteps() {
		for (TutorialStepData data : (List<TutorialStepData>) activity.gameManager
				.getTutorialSteps(tutorialProgress)) {
			steps.add(new TutorialStepState(data));
		}
	}

	/**
	 * Counts the movie tapes the active channel holds; 0 while there is no station.
	 */
	private int countMovieSchedules() {
		TvStation station = activity.gameState.station;
		if (station == null) {
			return 0;
		} else {
			SpawnRules spawnRules = activity.gameState.spawnRules;
			TvChannel owner = station.getActiveChannel().type;
			List items = spawnRules.getTapesFor(owner);
			return items.size();
		}
	}

	/**
	 * Same as countMovieSchedules, but counts the ad contracts the active channel holds.
	 */
	private int countPanelProgrammingSlots() {
		TvStation station = activity.gameState.station;
		if (station == null) {
			return 0;
		} else {
			SpawnRules spawnRules = activity.gameState.spawnRules;
			TvChannel owner = station.getActiveChannel().type;
			List items = spawnRules.adsAt(owner.company);
			return items.size();
		}
	}

	/**
	 * Sends the step number with the station's channel id, station id and day. Any exception, such
	 * as a missing station, is reported and swallowed, so completing a step does not fail because
	 * of logging.
	 */
	private void logTutorialStep(int stepNum) {
		try {
			Map params = new HashMap();
			TvStation station = activity.gameState.station;
			params.put("City", "" + station.config.channelId);
			params.put("MatchId", "" + station.stationId);
			params.put("DayNum", "" + station.balance.day);
			params.put("StepNum", "" + stepNum);
			FlurryAgent.logEvent("Boss_Finish_Tutorial_Step", params);
		} catch (Exception e) {
			Crittercism.logHandledException(e);
		}
	}

	/**
	 * Movies placed in the active channel's schedule for the current day.
	 */
	private int countScheduledMovies() {
		TvStation station = activity.gameState.station;
		if (station == null) {
			return 0;
		} else {
			Company channel = station.getActiveChannel();
			DaySchedule schedule = channel.getScheduleOfDay(station.balance.day);
			return schedule.movies.size();
		}
	}

	/**
	 * Ads placed in the active channel's schedule for the current day.
	 */
	private int countScheduledAds() {
		TvStation station = activity.gameState.station;
		if (station == null) {
			return 0;
		} else {
			Company channel = station.getActiveChannel();
			DaySchedule schedule = channel.getScheduleOfDay(station.balance.day);
			return schedule.ads.size();
		}
	}

	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public TutorialStepState getStep(int stepNum) {
		// Null for an index outside the list.
		return stepNum >= 0 && stepNum < steps.size() ? (TutorialStepState) steps
				.get(stepNum) : null;
	}

	@Override
	public boolean isStepComplete(int stepNum) {

		TvStation station = activity.gameState.station;
		if (station == null) {
			return false;
		}

		// stepNum must be in range, since getStep returns null otherwise.
		TutorialStepState step = getStep(stepNum);
		if (step.completed) {
			return true;
		} else if (step.data.action == null) {
			return false;
		} else {
			Company channel = station.getActiveChannel();
			switch (step.data.action) {
			case ENTER_ROOM: {
				// The HUMAN placeholder in the target becomes the channel's color name to form the
				// room type id.
				String roomType = step.data.target.replace("HUMAN",
						channel.type.colorName);
				return channel.boss.isInRoom()
						&& channel.boss.roomAvatar.typeId
								.equals(roomType);
			}
			case OUTSIDE: {
				return !channel.boss.isInRoom();
			}
			case PANEL_PROGRAMMING: {
				// True only while an office room is shown and its blackboard is complete; other
				// room scenes fall through to false.
				if (activity.sceneManager.currentScreen == null
						|| !(activity.sceneManager.currentScreen instanceof RoomScene)) {
					return false;
				}

				RoomScene board = (RoomScene) activity.sceneManager.currentScreen;
				if (board instanceof OfficeRoom) {
					OfficeRoom middle = (OfficeRoom) board;
					return middle.blackboard.isComplete();
				}
				break;
			}
			case SCHEDULE_MOVIE: {

				int movieCount = countScheduledMovies();
				// Example: the first poll sees 2 movies, stores 2 and returns false; a later poll
				// at 2 returns false; at 3 it returns true and clears the baseline. A drop below
				// the baseline lowers it.
				if (roomStepStart < 0 || movieCount < roomStepStart) {
					roomStepStart = movieCount;
					return false;
				} else if (movieCount > roomStepStart) {
					roomStepStart = -1;
					return true;
				}
				break;
			}
			case SCHEDULE_AD: {

				int adSlotCount = countScheduledAds();
				if (outsideStepStart < 0 || adSlotCount < outsideStepStart) {
					outsideStepStart = adSlotCount;
					return false;
				} else if (adSlotCount > outsideStepStart) {
					outsideStepStart = -1;
					return true;
				}

				break;
			}
			case BUY_MOVIE: {

				// Same baseline scheme, applied to the movie tapes the active channel holds.
				int schedules = countMovieSchedules();
				if (panelStepStart < 0 || schedules < panelStepStart) {
					panelStepStart = schedules;
					return false;
				} else if (schedules > panelStepStart) {
					panelStepStart = -1;
					return true;
				}

				break;
			}
			case BUY_AD: {

				// Same baseline scheme, applied to the ad contracts the active channel holds.
				int schedules = countPanelProgrammingSlots();
				if (buyAdStepStart < 0 || schedules < buyAdStepStart) {
					buyAdStepStart = schedules;
					return false;
				} else if (schedules > buyAdStepStart) {
					buyAdStepStart = -1;
					return true;
				}

				break;
			}
			default:
				break;
			}
		}

		return false;
	}

	@Override
	public void completeStep(int stepNum) {
		// Requires a valid index; analytics logging follows setting the flag.
		getStep(stepNum).completed = true;
		logTutorialStep(stepNum);
	}

	@Override
	public void startStep(int stepNum) {
		TutorialStepState step = getStep(stepNum);
		// Out-of-range indexes are ignored.
		if (step != null) {
			step.startedAt = activity.gameState.station.balance
					.slotIndex();
		}
	}
}
