/*
 * Advances the game clock by one slot per buildState call and runs everything that depends on
 * time: the elevator and boss movement on every tick, schedule work at fixed offsets within each
 * 60-slot cycle, and daily bookkeeping when the day number changes. buildState is the only entry
 * point; it reads and replaces context.station.balance and then hands the new time to onDayPhase,
 * runPeriodicTasks and runDayBegin, in that order. Most helpers mutate shared state on
 * context.station, the companies in its channels array and the tapes and contracts held by
 * context.spawnRules. The static fields keep their values across instances, so their throttling
 * and once-per-day checks hold for the whole process.
 */
package co.jalvitix.bigbosstv.command;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.building.BuildingScene;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ElevatorState;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.PlayerState;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.CashEntry;
import co.jalvitix.bigbosstv.data.model.CellPosition;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Contest;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.ChannelEntry;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.Door;
import co.jalvitix.bigbosstv.building.ElevatorDoor;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.market.Contract;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.market.TapeDefinition;
import co.jalvitix.bigbosstv.market.TapeTemplate;
import co.jalvitix.bigbosstv.room.interaction.Elevator;
import co.jalvitix.bigbosstv.room.interaction.Room;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DayAdvancer extends BaseController {
	/**
	 * Wall-clock time in milliseconds of the last interstitial check; maybeShowInterstitial
	 * compares it against an 8000 ms window.
	 */
	private static long lastInterstitialCheck = 0l;
	/**
	 * Game day on which an interstitial was last attempted; starts at -1 so the first day always
	 * qualifies.
	 */
	public static int lastInterstitialDay = -1;

	/**
	 * Starts at -1 so the first after-hours tick of any day triggers a HUD refresh.
	 */
	private static int lastHudRefreshDay = -1;

	/**
	 * Recomputed on every tick by updateDistanceHint; it is false whenever the walk hint is
	 * disabled.
	 */
	public static boolean elevatorAlert = false;

	public DayAdvancer(MatchController controller, ResultCallback callback) {
		super(controller, callback);
	}

	/**
	 * Runs when the minute is 1 and resets the movie shop's stock.
	 */
	private void closeBroadcastSession() {
		context.station.broadcaster.getMovieShop().resetInventory();
	}

	/**
	 * Fills each company's adTapes queue when it holds fewer than 6 tapes. Each non-null schedule
	 * entry yields one tape, or three while the bankrupt flag is false. Example: 2 entries, flag
	 * false and an empty queue give 6 tapes; the first moves to adSlots[0], leaving 5. On the next
	 * cycle the flag is true and 5 < 6, so only 2 more are added. The size check happens only once
	 * per company, so the queue can end above 6.
	 */
	private void fillAdQueue() {
		for (Company company : context.station.channels) {
			if (company.adTapes.size() < 6) {
				for (ScheduleEntry entry : company.slots) {
					if (entry != null) {
						queuePassenger(company, entry);
						if (!company.bankrupt) {
							queuePassenger(company, entry);
							queuePassenger(company, entry);
						}
					}
				}
				// Runs only once per company until the flag is reset elsewhere, because this block
				// sets the same flag it tests.
				if (!company.bankrupt && company.adTapes.size() != 0 && company.adSlots[0] == null) {
					Contract first = (Contract) company.adTapes.get(0);
					company.adTapes.remove(first);
					company.adSlots[0] = first;
					company.bankrupt = true;
				}
			}
		}
	}

	/**
	 * Runs on every tick with the current minute. The shop resets happen only at minute 1. After
	 * that, the elevator, each company's boss, the banner timer and the walk hint advance in this
	 * order.
	 */
	private void onDayPhase(int minute) {
		if (minute == 1) {
			closeBroadcastSession();
			closeElevatorSession();
		}
		updateElevatorDoor();
		for (Company company : context.station.channels) {
			updateCharacterPatience(company.boss);
		}
		refreshAdBanner();
		updateDistanceHint();
	}

	/**
	 * Adds movement progress and tries one step. When a step is taken, energy above 100 is carried
	 * in moodCounter and energy restarts at 0; accrueCharacterProgress adds that surplus back
	 * first. Example: energy 130 leaves moodCounter 30. The && binds tighter than ||, so the boss
	 * becomes inactive when it has no target, or when it stands on its target and its busy flag
	 * matches isInRoom.
	 */
	private void updateCharacterPatience(Employee npc) {
		accrueCharacterProgress(npc);
		if (updateCharacterMovement(npc)) {
			npc.moodCounter = npc.energy - 100;
			npc.energy = 0;
		}
		if ((npc.target == null) || (npc.target.sameAs(npc.position)) && (npc.busy == npc.isInRoom()))
			npc.active = false;
	}

	/**
	 * Adds back the surplus that updateElevatorDoor stored in elevatorFloor, then adds 1.1 × game
	 * speed × 16.67. The int cast truncates each time. With a game speed of 1 the value goes 18,
	 * 36, 54, 72, 90, 108, so a step happens every sixth tick with 8 carried over.
	 */
	private void accrueElevatorWaitingTime(Elevator elevator) {
		if (elevator.elevatorFloor > 0) {
			elevator.popularity += elevator.elevatorFloor;
			elevator.elevatorFloor = 0;
		}
		elevator.popularity = (int) (elevator.popularity
				+ getSpeedMultiplier() * 1.1F * AppConfig.getGameSpeed() * 16.666666666666668);
	}

	/**
	 * Puts the current passenger (elevator.floor) outside at the elevator column on the elevator's
	 * current floor and marks it EXITING_DOOR. The elevator's passenger is cleared and its state
	 * becomes DISEMBARKING. With resetTarget, the passenger's target becomes this floor at column
	 * show.year - 1 and busy is cleared, so it stops heading elsewhere.
	 */
	private void handleElevatorDoorExit(Elevator elevator, boolean resetTarget) {
		if (elevator.floor == null) {
			return;
		}
		int elevatorColumn = context.station.broadcaster.getElevatorColumn();
		GridPosition actualPos = new GridPosition(elevator.currentFloor, elevatorColumn);
		if (resetTarget) {
			Show floorConfig = context.station.config.getShow(context.activity);
			elevator.floor.target.set(elevator.currentFloor, floorConfig.year - 1);
			elevator.floor.busy = false;
		}
		elevator.floor.room = null;
		elevator.floor.position = actualPos;
		elevator.floor.setStatus(PlayerState.EXITING_DOOR);
		elevator.floor = null;
		elevator.setOccupant(ElevatorState.MOVEMENT_DOOR_OPEN_DISEMBARKING);
	}

	/**
	 * On any day after the first, the MOVIE placement in the last slot of the previous day has
	 * nothing after it. Passing null as the second argument makes penalizeAdConflict lower that
	 * tape's quality.
	 */
	private void clearPreviousDayAd(Company player) {
		if (context.station.balance.day > 0) {
			DaySchedule schedulePreviousDay = player.getScheduleOfDay(context.station.balance.day - 1);
			Placement adPlacement = schedulePreviousDay.getPlacement(
					GameConstants.SLOTS_PER_DAY - 1, SlotType.MOVIE);
			if (adPlacement != null) {
				penalizeAdConflict(adPlacement, null);
			}
		}
	}

	/**
	 * Removes this contract's AD placements from today's and tomorrow's schedules. Locked
	 * placements, which placeAdsForHour has already aired, are kept.
	 */
	private void clearExpiredAdSlots(Company player, AdContract adContract) {
		for (int d = context.station.balance.day; d <= context.station.balance.day + 1; d++) {
			DaySchedule daySchedule = player.getScheduleOfDay(d);
			for (int slot = 0; slot < GameConstants.SLOTS_PER_DAY; slot++) {
				Placement adEntry = daySchedule.getPlacement(slot, SlotType.AD);
				if ((adEntry != null) && (!adEntry.locked)
						&& (adEntry.channel == adContract.adId)) {
					daySchedule.removePlacement(adEntry);
				}
			}
		}
	}

	/**
	 * paidValueKs is in thousands, so 25 pays 25000. The income is booked at the current slot
	 * time, a note is queued, the contract's future unaired placements are removed and the
	 * contract is reset.
	 */
	private void payAdRevenue(Company player, AdContract adGame,
			SlotTime timeSlot) {
		int revenue = adGame.info.paidValueKs;
		player.changeCompanyCash(timeSlot, TransactionType.INCOME_AD_COMPLETED_PAY, revenue * 1000);
		context.gameEvents.enqueueAddNote(new AdNoteCallback(this), player,
				"Ad finished! " + adGame.info.companyName + " paid you "
						+ TextUtil.formatMoney(revenue * 1000, true), "Happy Boss");
		clearExpiredAdSlots(player, adGame);
		adGame.reset();
	}

	/**
	 * Generates a contract tape for the program and appends it to the queue. The tape's topic id
	 * is recorded in contestEntries.
	 */
	private void queuePassenger(Company player,
			ScheduleEntry program) {
		Contract adTape = context.station.stats.generate(context, program);
		// Walks the recent ids up to a match; the result is not used.
		Iterator iterator = player.contestEntries.iterator();
		while (iterator.hasNext() && ((Integer) iterator.next()).intValue() != adTape.topic.id) {
		}
		player.adTapes.add(adTape);
		player.contestEntries.add(Integer.valueOf(adTape.topic.id));
		// Keeps contestEntries at no more than 30 ids by dropping the oldest one at index 0.
		if (player.contestEntries.size() > 30)
			player.contestEntries.remove(0);
	}

	/**
	 * Lowers the quality of the tape in the first placement when its run has ended, meaning the
	 * second placement is null or differs in channel or start slot. A continuing run has the same
	 * placement in both arguments and is left alone. A single-episode tape drops straight to 10.
	 * Others lose 15 but never go below the base score; for example, 30 becomes 15 unless the base
	 * score is higher.
	 */
	private void penalizeAdConflict(Placement localProgramShow1,
			Placement localProgramShow2) {
		if (localProgramShow1 == null) {
			return;
		}
		if ((localProgramShow2 == null)
				|| ((localProgramShow1.channel != localProgramShow2.channel) || (localProgramShow1.startSlot != localProgramShow2.startSlot))) {
			Tape localMovie = context.spawnRules.getTape(localProgramShow1.channel);
			if (localMovie.definition.episodes == 1) {
				localMovie.quality = 10;
			} else {
				localMovie.quality -= 15;
				if (localMovie.quality < getBaseScore()) {
					localMovie.quality = getBaseScore();
				}
			}
		}
	}

	/**
	 * Checks the contract rules in order: audience, then X-rated, then genre. Only the first
	 * failure produces a note, and true is returned only when all three pass. Audiences are in
	 * thousands. Example: minAudienceKs 50 with 30 viewers queues "Needed 50 K viewers but there
	 * was only 30 K viewers." and returns false. Zero viewers gets the separate "no one watching"
	 * note.
	 */
	private boolean checkAdContract(MatchController paramTvController,
			Company paramPlayer, int paramInt, TapeDefinition paramMovieTape,
			TapeTemplate paramAdGame) {
		boolean bool = false;
		CommandResponseCallback callback = new CommandResponseCallback(this);
		if (paramInt < paramAdGame.minAudienceKs) {
			if (paramInt > 0)
				paramTvController.gameEvents.enqueueAddNote(
						callback, paramPlayer,
						paramAdGame.companyName + " ad failed! Needed "
								+ paramAdGame.minAudienceKs
								+ " K viewers but there was only " + paramInt
								+ " K viewers.", "Boss");
			else
				paramTvController.gameEvents.enqueueAddNote(
						callback, paramPlayer,
						paramAdGame.companyName + " ad failed! Needed "
								+ paramAdGame.minAudienceKs + " K viewers but you had no one watching!", "Angry Boss");
		} else if ((!paramAdGame.allowXRated) && (paramMovieTape.exclusive)) {
			paramTvController.gameEvents.enqueueAddNote(
					callback, paramPlayer,
					paramAdGame.companyName
							+ " ad failed! They didnt allow X-Rated movies in the contract.",
							"Boss");
		} else if (!paramAdGame.allowedGenres[paramMovieTape.genre.ordinal()]) {
			paramTvController.gameEvents.enqueueAddNote(
					callback, paramPlayer,
					paramAdGame.companyName + " ad failed! They didnt allow "
					+ paramMovieTape.genre.getLabel() + " movies in the contract.",
							"Boss");
		} else
			bool = true;
		return bool;
	}

	private void runPeriodicTasks(int slot) {
		// Offsets within each 60-slot cycle: news at 0, ad queue at 1, autosave at 3, movie ratings
		// at 5, ads at 55. placeAdsForHour runs before processAdDeadlines so an ad that succeeds
		// this hour can be paid in the same pass.
		switch (slot % 60) {
		case 0:
			scheduleNewsSlot();
			break;
		case 1:
			fillAdQueue();
			break;
		case 3:
			context.activity.saveManager.queueSave(false);
			break;
		case 5:
			scheduleMovies();
			break;
		case 55:
			placeAdsForHour();
			processAdDeadlines();
			break;
		}
		// Runs on every call, not only at the listed offsets, and only ever makes the pause
		// indicator visible.
		updatePauseIndicator();
	}

	/**
	 * Sets the target to the current tile and clears busy, which cancels the errand. On the next
	 * step the STANDING_INSIDE_ROOM case sees !busy and walks the character out.
	 */
	private void moveToDestination(Employee npc) {
		npc.target.set(npc.position.getFrame(),
				npc.position.getTrack());
		npc.busy = false;
	}

	/**
	 * maxAudience stores the first day of the current run of negative cash. It is set only while
	 * unset (≤ 0) and cleared as soon as cash is non-negative. Example: in debt from day 4 through
	 * day 6, it stays 4.
	 */
	private void trackDebtDay(Company company) {
		if (company.getCash() >= 0) {
			company.maxAudience = 0;
		} else if (company.maxAudience <= 0) {
			company.maxAudience = context.station.balance.day;
		}
	}

	/**
	 * Books the penalty at the start of the previous day, the day that just ended.
	 * recordDailyAudience runs later in runDayBegin, so the penalty shows in that day's totals.
	 * failPenaltyKs is in thousands.
	 */
	private void penalizeExpiredAd(Company plot, AdContract ad) {
		SlotTime contextCopy = SlotTime.startOfDay(context.station.balance.day - 1);
		plot.changeCompanyCash(contextCopy,
				TransactionType.EXPENSE_AD_PENALTY, -ad.info.failPenaltyKs * 1000);
		ad.reset();
		context.gameEvents.enqueueAddNote(new NoteFailureCallback(this), plot, ad.info.companyName + " ad expired!! Penalty: " + TextUtil.formatMoney(ad.info.failPenaltyKs * 1000, true), "Furious Boss");
	}

	/**
	 * Acts only once the accumulated progress reaches 100, and then performs exactly one state
	 * transition. The true result tells updateElevatorDoor to consume 100. In this method,
	 * reputation is the destination floor, staffLevel is the exclusive upper floor bound, occupant
	 * is the queue of floor calls and setOccupant sets the door state.
	 */
	private boolean processElevatorDoors(Elevator elevator) {
		boolean flag = false;
		if (elevator.popularity >= 100) {
			int elevatorColumn = context.station.broadcaster.getElevatorColumn();
			GridPosition actualPos = new GridPosition(elevator.currentFloor, elevatorColumn);
			switch (elevator.doorState) {
			// With a passenger aboard, the opened door lets it off; an empty car just idles open.
			case MOVEMENT_OPENING_DOOR:
				if (elevator.floor != null) {
					handleElevatorDoorExit(elevator, false);
					break;
				}
				elevator.setOccupant(ElevatorState.IDLE_DOOR_OPEN);
				break;
			// The frame of actualPos is currentFloor. A destination above or below starts travel;
			// a destination equal to the current floor reopens the door.
			case MOVEMENT_CLOSING_DOOR:
				if (elevator.reputation > actualPos.getFrame()) {
					elevator.setOccupant(ElevatorState.MOVEMENT_MOVING_UP);
					break;
				}
				if (elevator.reputation < actualPos.getFrame()) {
					elevator.setOccupant(ElevatorState.MOVEMENT_MOVING_DOWN);
					break;
				}
				elevator.setOccupant(ElevatorState.MOVEMENT_OPENING_DOOR);
				break;
			// Waits until a passenger is linked, then stamps the boarding time that IDLE_DOOR_OPEN
			// uses to time the stay.
			case MOVEMENT_DOOR_OPEN_EMBARKING:
				if (elevator.floor != null) {
					elevator.floor.room = context.station.balance;
					elevator.setOccupant(ElevatorState.IDLE_DOOR_OPEN);
				}
				break;
			// Stays in this state until handleElevatorDoorExit's passenger has cleared the field.
			case MOVEMENT_DOOR_OPEN_DISEMBARKING:
				if (elevator.floor == null)
					elevator.setOccupant(ElevatorState.IDLE_DOOR_OPEN);
				break;
			// Moves one floor per step and opens at the destination. Reaching staffLevel or higher
			// is an error.
			case MOVEMENT_MOVING_UP: {
				int nextFloor = elevator.currentFloor + 1;
				if (nextFloor >= elevator.staffLevel)
					throw new TaggedException(getClass().getName(), "Elevator is in a floor number above the roof : " + nextFloor);
				elevator.currentFloor = nextFloor;
				if (elevator.currentFloor == elevator.reputation) {
					elevator.setOccupant(ElevatorState.MOVEMENT_OPENING_DOOR);
					break;
				}
				elevator.setOccupant(ElevatorState.MOVEMENT_MOVING_UP);
				break;
			}
			case MOVEMENT_MOVING_DOWN: {
				int nextFloor = elevator.currentFloor - 1;
				if (nextFloor < 0)
					throw new TaggedException(getClass().getName(), "Elevator is in a floor number below zero : " + nextFloor);
				elevator.currentFloor = nextFloor;
				if (elevator.currentFloor == elevator.reputation) {
					elevator.setOccupant(ElevatorState.MOVEMENT_OPENING_DOOR);
					break;
				}
				elevator.setOccupant(ElevatorState.MOVEMENT_MOVING_DOWN);
				break;
			}
			// Priority order: first a passenger aboard 10 or more slots (boarded at slot 120,
			// ejected at 130); then a passenger standing inside with a target floor, which the
			// elevator travels to, or simply holds there if it is already that floor; and only
			// after those, the call queue.
			case IDLE_DOOR_OPEN:
				// A passenger who stays too long is put out of the elevator.
				if (elevator.floor != null
						&& context.station.balance.slotIndex() - elevator.floor.room.slotIndex() >= 10) {
					handleElevatorDoorExit(elevator, true);
					break;
				}
				if (elevator.floor != null && elevator.floor.target != null
						&& elevator.floor.status == PlayerState.STANDING_INSIDE_ROOM) {
					if (elevator.reputation != elevator.floor.target.getFrame()) {
						elevator.reputation = elevator.floor.target.getFrame();
						elevator.setOccupant(ElevatorState.MOVEMENT_CLOSING_DOOR);
					}
					break;
				}
				// With no calls waiting, the elevator re-enters IDLE_DOOR_OPEN.
				if (elevator.occupant.peek() == null) {
					elevator.setOccupant(ElevatorState.IDLE_DOOR_OPEN);
					break;
				}
				// A call from another floor is left in the queue, so it is examined again on
				// arrival. A call here boards the caller only if it is outside any room, standing
				// at the door tile and STANDING_OUTSIDE. Any other call on this floor is dropped
				// as stale and the loop moves on.
				while (elevator.occupant.peek() != null) {
					ChannelEntry call = elevator.occupant.peek();
					int callFloor = call.count;
					if (callFloor != elevator.currentFloor) {
						elevator.reputation = callFloor;
						elevator.setOccupant(ElevatorState.MOVEMENT_CLOSING_DOOR);
						return true;
					}
					if (call.channel.roomAvatar == null && call.channel.position.sameAs(actualPos)
							&& call.channel.status == PlayerState.STANDING_OUTSIDE) {
						call.channel.setStatus(PlayerState.ENTERING_DOOR);
						elevator.setOccupant(ElevatorState.MOVEMENT_DOOR_OPEN_EMBARKING);
						elevator.occupant.poll();
						return true;
					}
					elevator.occupant.poll();
				}
				elevator.setOccupant(ElevatorState.IDLE_DOOR_OPEN);
				break;
			default:
				break;
			}
			// Reached for every door state, including the default, once the threshold is met.
			flag = true;
		}
		return flag;
	}

	/**
	 * Runs after the day number has advanced. The prize, penalties and daily charges are booked on
	 * day - 1 before recordDailyAudience reads day - 1's cash entries, so they are part of the
	 * recorded totals. trackDebtDay comes last so that it sees cash after all charges.
	 */
	private void runDayBegin(int day) {
		logDayEnd();
		context.station.startBroadcast();
		payContestPrize();
		reportDay();
		for (Company company : context.station.channels) {
			company.level = 0;
			clearPreviousDayAd(company);
			expireAds(company);
			chargeDailyExpenses(company);
			recordMaxRatings(company);
			recordDailyAudience(company);
			resetFloorRecord(company);
			clearQueue(company);
			trackDebtDay(company);
		}
		updateFollowerRatings();
	}

	/**
	 * Empties the queue daily so the next fillAdQueue starts from zero.
	 */
	private void clearQueue(Company player) {
		player.adTapes.clear();
	}

	/**
	 * Returns true when a step was taken, so the caller consumes 100 energy. The MOVING_LEFT and
	 * MOVING_RIGHT cases return early with flag still false, so the caller keeps the energy and a
	 * walking character steps again on each later tick.
	 */
	private boolean updateCharacterMovement(Employee npc) {
		boolean flag = false;
		if (npc.energy >= 100) {
			GridPosition target = npc.target;
			GridPosition position = npc.position;
			int elevatorColumn = context.station.broadcaster.getElevatorColumn();
			switch (npc.status) {
			// The column to walk to is the target's column when the target is on this floor,
			// otherwise the elevator door's column. At that door the character calls the elevator
			// when its target is on another floor, or when the target is the door itself and it is
			// busy. The entry test reduces to busy and not in a room.
			case STANDING_OUTSIDE:
				if (npc.target != null) {
					ElevatorDoor elevatorDoor = context.fanMeter.getProgram(position.getFrame());
					int column = npc.target.getTrack();
					if (npc.target.getFrame() != position.getFrame()) {
						column = elevatorDoor.position.getTrack();
					}
					if (column != position.getTrack()) {
						if (column > position.getTrack()) {
							npc.setStatus(PlayerState.MOVING_RIGHT);
							break;
						}
						npc.setStatus(PlayerState.MOVING_LEFT);
						break;
					}
					if (column == elevatorDoor.position.getTrack() && (npc.target.getFrame() != position.getFrame()
							|| elevatorDoor.position.sameAs(npc.target) && npc.busy)) {
						context.station.broadcaster.elevator.handleEvent(npc, position.getFrame(), context.station.balance);
						break;
					}
					if (npc.isInRoom() != npc.busy && !npc.isInRoom() && npc.busy) {
						npc.setStatus(PlayerState.ENTERING_DOOR);
					}
				}
				break;
			// Inside the elevator, the character leaves once its frame equals the target's and
			// either the target column differs or it is no longer busy. In any other room it
			// leaves when the target is elsewhere or it is not busy. In an unowned ordinary room
			// it gives up after ROOM_TIMEOUT slots counted from pendingCounter.
			case STANDING_INSIDE_ROOM:
				if (npc.target != null) {
					if (npc.roomAvatar.kind == FloorKind.ELEVATOR && target.getFrame() == position.getFrame()
							&& (target.getTrack() != position.getTrack() || !npc.busy)) {
						npc.setStatus(PlayerState.EXITING_DOOR);
						break;
					}
					if (npc.roomAvatar.kind != FloorKind.ELEVATOR && (!target.sameAs(position) || !npc.busy)) {
						npc.setStatus(PlayerState.EXITING_DOOR);
						break;
					}
					if (npc.roomAvatar.plot == null && npc.roomAvatar.kind != FloorKind.ELEVATOR) {
						flag = true;
					}
					if (flag && context.station.balance.slotIndex() - npc.pendingCounter > GameConstants.ROOM_TIMEOUT) {
						moveToDestination(npc);
					}
				}
				break;
			// The character is refused if there is no door here, the room is occupied, or another
			// company owns the room; the message is shown only for the hired company's character.
			// On success the room and character are linked both ways and the entry slot is stored.
			// For the elevator, the boarding time is also stamped.
			case ENTERING_DOOR: {
				Door door = context.fanMeter.getDoorAt(npc.position);
				if (door == null) {
					npc.setStatus(PlayerState.STANDING_OUTSIDE);
					npc.busy = false;
					break;
				}
				if (door.room.floor != null) {
					npc.setStatus(PlayerState.STANDING_OUTSIDE);
					npc.busy = false;
					if (npc.company.hired) {
						context.station.title = "Someone is already inside!";
					}
					break;
				}
				if (door.room.plot != null && door.room.plot != npc.company) {
					npc.setStatus(PlayerState.STANDING_OUTSIDE);
					npc.busy = false;
					if (npc.company.hired) {
						context.station.title = "Uhmmmm... your key doesnt seem to fit on that lock.";
					}
					break;
				}
				npc.pendingCounter = context.station.balance.slotIndex();
				npc.roomAvatar = door.room;
				door.room.floor = npc;
				npc.setStatus(PlayerState.STANDING_INSIDE_ROOM);
				if (door.room.kind == FloorKind.ELEVATOR) {
					npc.room = context.station.balance;
				}
				break;
			}
			// Unlinks room and character both ways. busy survives leaving the elevator so the
			// character continues its errand on the new floor.
			case EXITING_DOOR: {
				if (npc.roomAvatar == null) {
					throw new TaggedException(getClass().getName(),
							"Unreachable code. Should not try to exit while outside. Pos : " + npc.position.toString());
				}
				boolean leftElevator = npc.roomAvatar.kind == FloorKind.ELEVATOR;
				npc.roomAvatar.floor = null;
				npc.roomAvatar = null;
				npc.pendingCounter = 0;
				npc.room = null;
				npc.setStatus(PlayerState.STANDING_OUTSIDE);
				if (!leftElevator) {
					npc.busy = false;
				}
				break;
			}
			// The left-edge check applies only above floor 0, which lets ground-floor characters
			// reach negative columns such as the home tile at -5. The walk stops at or past the
			// target column, or at or left of the elevator column when the target is on another
			// floor.
			case MOVING_LEFT:
				if (npc.roomAvatar != null) {
					throw new TaggedException(getClass().getName(),
							"Character tried to move while inside a room. Char : " + npc.name);
				}
				if (npc.position.getTrack() <= 0 && npc.position.getFrame() > 0) {
					throw new TaggedException(getClass().getName(),
							"Character tried to move left while on left-most tile. Char : " + npc.name);
				}
				npc.position.set(npc.position.getFrame(), npc.position.getTrack() - 1);
				if (npc.position.getFrame() == npc.target.getFrame() && npc.position.getTrack() <= npc.target.getTrack()
						|| npc.position.getTrack() <= elevatorColumn && npc.position.getFrame() != npc.target.getFrame()) {
					npc.setStatus(PlayerState.STANDING_OUTSIDE);
					return flag;
				}
				npc.setStatus(PlayerState.MOVING_LEFT);
				return flag;
			// The elevator column is the right-most walkable tile. The walk stops at or past the
			// target column, or at the elevator column when the target is on another floor.
			case MOVING_RIGHT:
				if (npc.roomAvatar != null) {
					throw new TaggedException(getClass().getName(),
							"Character tried to move while inside a room. Char : " + npc.name);
				}
				if (npc.position.getTrack() >= elevatorColumn) {
					throw new TaggedException(getClass().getName(),
							"Character tried to move right while on right-most tile. Char : " + npc.name);
				}
				npc.position.set(npc.position.getFrame(), npc.position.getTrack() + 1);
				if (npc.position.getFrame() == npc.target.getFrame() && npc.position.getTrack() >= npc.target.getTrack()
						|| npc.position.getTrack() >= elevatorColumn && npc.position.getFrame() != npc.target.getFrame()) {
					npc.setStatus(PlayerState.STANDING_OUTSIDE);
					return flag;
				}
				npc.setStatus(PlayerState.MOVING_RIGHT);
				return flag;
			default:
				break;
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * The gain per tick works out to health / 6 × speedFactor × game speed. Health 60, not hired,
	 * speed 1 gives 10 per tick, a step every 10 ticks; a hired character gets 9. Health 0 makes
	 * ticksPerStep infinite and the gain 0.
	 */
	private void accrueCharacterProgress(Employee npc) {
		double ticksPerStep = 100.0 / npc.health * 6.0;
		if (npc.moodCounter > 0) {
			npc.energy += npc.moodCounter;
			npc.moodCounter = 0;
		}
		float speedFactor = npc.company.hired ? 0.9F : 1.0F;
		double previousEnergy = npc.energy;
		npc.energy = (int) (100.0 / ticksPerStep
				* (speedFactor * getSpeedMultiplier() * AppConfig.getGameSpeed()) + previousEnergy);
	}

	/**
	 * Marks every hour as unranked with -1; scheduleMovies later writes rank positions 0 to 2 into
	 * it.
	 */
	private void resetFloorRecord(Company paramPlayer) {
		for (int k = 0; k < paramPlayer.avatarIds.length; k++)
			paramPlayer.avatarIds[k] = -1;
	}

	/**
	 * Splits day - 1's cash entries into expenses and income by cashType.isExpense and appends
	 * each total to its own list. history gets a running total. With no history, the baseline is
	 * cash - expenses - income, so the first recorded total equals the current cash. Example: cash
	 * 900, expenses -100, income 300 give baseline 700 and record 900.
	 */
	private void recordDailyAudience(Company player) {
		if (context.station.balance.day == 0) {
			return;
		}
		int index = context.station.balance.day - 1;
		int income = 0;
		int expenses = 0;
		for (CashEntry localCashEntry : (List<CashEntry>) player.getCashEntriesOf(index))
			if (localCashEntry.cashType.isExpense)
				expenses += localCashEntry.amount;
			else {
				income += localCashEntry.amount;
			}
		int previousTotal = player.history.size() > 0 ? ((Integer) player.history
				.get(player.history.size() - 1)).intValue() : player.getCash() - expenses - income;
		player.bonusEvents.add(Integer.valueOf(expenses));
		player.contests.add(Integer.valueOf(income));
		player.history.add(Integer.valueOf(previousTotal + expenses + income));
	}

	/**
	 * Sends the "Boss_Day_End" event with the active channel's figures as strings. Any exception
	 * is reported and swallowed, so the day rollover continues.
	 */
	private void logDayEnd() {
		try {
			Map params = new HashMap();
			TvStation station = context.station;
			Company company = station.getActiveChannel();
			params.put("City", station.config.channelId + "");
			params.put("MatchId", station.stationId + "");
			params.put("DayNum", station.balance.day + "");
			params.put("Cash", company.getCash() + "");
			params.put("MovieTapes", context.spawnRules.getTapesFor(company.type)
					.size() + "");
			params.put("Score", company.reputation + "");
			FlurryAgent.logEvent("Boss_Day_End", params);
		} catch (Exception exception) {
			Crittercism.logHandledException(exception);
		}
	}

	/**
	 * Appends the current reputation to records and yesterday's peak share to goalResults; day 0
	 * records 0. Example: a placement starting at slot 3 is read at values[2] for slot 5.
	 */
	private void recordMaxRatings(Company paramPlayer) {
		paramPlayer.records.add(Integer.valueOf(paramPlayer.reputation));
		int points;
		if (context.station.balance.day > 0) {
			List ratings = (paramPlayer
					.getScheduleOfDay(context.station.balance.day - 1)).getDayViews();
			points = 0;
			for (int slot = 0; slot < ratings.size(); slot++) {
				CellPosition show = (CellPosition) ratings.get(slot);
				if (show.left != null) {
					// values (the share in %) is indexed from the placement's own start slot.
					points = Math.max(points, show.left.values[slot - show.left.startSlot]);
				}
			}
		} else {
			points = 0;
		}
		paramPlayer.goalResults.add(Integer.valueOf(points));
	}

	/**
	 * The static day marker limits this to one HUD refresh per game day.
	 */
	private void refreshHudOncePerDay() {
		if (lastHudRefreshDay != context.station.balance.day) {
			lastHudRefreshDay = context.station.balance.day;
			context.activity.sceneManager.hud.refresh();
		}
	}

	/**
	 * The last allowed day is deadline.day + maximumDays - 1. Example: deadline day 2 with 3 days
	 * allowed is penalized at the start of day 5.
	 */
	private void expireAds(Company plot) {
		int day = context.station.balance.day;
		for (AdContract ad : (List<AdContract>) context.spawnRules.adsAt(plot.type.company)) {
			if (ad.deadline.day + ad.info.maximumDays - 1 < day) {
				penalizeExpiredAd(plot, ad);
			}
		}
	}

	/**
	 * Throttled to one check per 8 seconds of wall time. It needs the active boss on floor 0
	 * outside any room, once per game day. The day is recorded before canShow, so a failure is not
	 * retried that day.
	 */
	private void maybeShowInterstitial() {
		if (lastInterstitialCheck + 8000l <= System.currentTimeMillis()) {
			lastInterstitialCheck = System.currentTimeMillis();
			Employee boss = context.station.getActiveChannel().boss;
			if (boss.position.getFrame() == 0 && !boss.isInRoom()
					&& lastInterstitialDay != context.station.balance.day) {
				lastInterstitialDay = context.station.balance.day;
				try {
					context.activity.appStateTracker.timer.canShow();
				} catch (Exception exception) {
					Crittercism.logHandledException(exception);
					Log.d(getClass().getName(),
							"showInterstitialIfApplicable - ", exception);
				}
			}
		}
	}

	private void chargeDailyExpenses(Company paramPlayer) {
		chargeLoanInterest(paramPlayer);
		chargeAntennaMaintenance(paramPlayer);
		chargeNewsConnection(paramPlayer);
		chargeRoomRent(paramPlayer);
	}

	/**
	 * Passes the active boss's current room, or null when outside, to the scene manager on every
	 * tick.
	 */
	private void refreshCurrentView() {
		Company localPlayer = context.station.getActiveChannel();
		context.activity.sceneManager.handleRoomTransition(localPlayer.boss.roomAvatar);
	}

	/**
	 * Interest is 5% of player.day, truncated to an int: 250 gives 12. A zero value books nothing.
	 */
	private void chargeLoanInterest(Company player) {
		if (player.day == 0) {
			return;
		}
		int interest = (int) (5.0 * player.day / 100.0);
		player.changeCompanyCash(
				SlotTime.startOfDay(context.station.balance.day - 1), TransactionType.EXPENSE_LOAN_INTEREST, -interest);
	}

	/**
	 * Updates each company's currentRoom on every tick, skipping companies without one.
	 */
	private void tickContests() {
		for (Company company : context.station.channels) {
			if (company.currentRoom != null) {
				company.currentRoom.update();
			}
		}
	}

	/**
	 * Charges every building room owned by this company, skipping rooms with zero rent.
	 */
	private void chargeRoomRent(Company player) {
		for (Room room : (List<Room>) context.station.broadcaster.allRooms) {
			if (room.plot == player) {
				if (room.rent != 0) {
					player.changeCompanyCash(SlotTime.startOfDay(context.station.balance.day - 1),
							TransactionType.EXPENSE_ROOM_RENT,
							-room.rent);
				}
			}
		}
	}

	private void refreshAdBanner() {
		context.activity.appStateTracker.timer.update();
	}

	/**
	 * Each non-null entry costs order × 1000; order 3 costs 3000.
	 */
	private void chargeNewsConnection(Company plot) {
		for (ScheduleEntry entry : plot.slots) {
			if (entry != null) {
				plot.changeCompanyCash(
						SlotTime.startOfDay(context.station.balance.day - 1),
						TransactionType.EXPENSE_NEWS_CONNECTION, -entry.order * 1000);
			}
		}
	}

	/**
	 * Sends every company's boss to column -5 on floor 0, the home tile that allBossesHome tests
	 * for.
	 */
	private void sendElevatorsHome() {
		GridPosition homePosition = new GridPosition(0, -5);
		Company[] arrayOfCompany;
		int j = (arrayOfCompany = context.station.channels).length;
		for (int m = 0; m < j; m++) {
			Company company = arrayOfCompany[m];
			company.boss.moveTo(homePosition, false, true);
		}
	}

	/**
	 * Charges each entry in player.ads its capacity as a daily cost.
	 */
	private void chargeAntennaMaintenance(Company player) {
		for (AdSlot localAdSlot : (List<AdSlot>) player.ads) {
			int cost = -localAdSlot.capacity;
			player.changeCompanyCash(SlotTime.startOfDay(context.station.balance.day - 1),
					TransactionType.EXPENSE_ANTENNA_MAINTENANCE, cost);
		}
	}

	/**
	 * True only when every boss is on floor 0 or below at column -3 or less, two tiles short of
	 * the -5 target. It returns false at the first boss that fails, and true when there are no
	 * channels.
	 */
	private boolean allBossesHome() {
		boolean flag = false;
		Company[] arrayOfCompany = context.station.channels;
		for (int j = 0; j < arrayOfCompany.length; j++) {
			Company team = arrayOfCompany[j];
			GridPosition localGridPosition = team.boss.position;
			if ((localGridPosition.getFrame() > 0) || (localGridPosition.getTrack() > -3)) {
				return flag;
			}
		}
		flag = true;
		return flag;
	}

	/**
	 * After a step, progress above 100 is kept in elevatorFloor for the next accrual; for example,
	 * 108 carries 8.
	 */
	private void updateElevatorDoor() {
		Elevator elevator = context.station.broadcaster.elevator;
		accrueElevatorWaitingTime(elevator);
		if (!this.processElevatorDoors(elevator)) return;
		elevator.elevatorFloor = elevator.popularity - 100;
		elevator.popularity = 0;
	}

	/**
	 * Constant 1, so it leaves every speed formula unchanged.
	 */
	private float getSpeedMultiplier() {
		return 1.0F;
	}

	/**
	 * The hint is on when the active boss's target is on another floor, or 4 or more columns away
	 * on the same floor.
	 */
	private void updateDistanceHint() {
		elevatorAlert = false;
		if (!AppConfig.isWalkHintDisabled()) {
			Company company = context.station.getActiveChannel();
			GridPosition position = company.boss.position;
			GridPosition target = company.boss.target;
			if (!position.sameAs(target)) {
				if (position.getFrame() != target.getFrame()) {
					elevatorAlert = true;
				} else if (Math.abs(position.getTrack() - target.getTrack()) >= 4) {
					elevatorAlert = true;
				}
			}
		}
	}

	private void updatePauseIndicator() {
		if (context.station.isPaused()) {
			context.activity.sceneManager.hud.pauseIndicator.setVisible(true);
		}
	}

	/**
	 * Runs right after placeAdsForHour at offset 55 and pays every company's contracts that have
	 * reached their count.
	 */
	private void processAdDeadlines() {
		SlotTime localSlotTime = context.station.balance;
		for (Company localPlayer : context.station.channels) {
			for (AdContract localAdGame : (List<AdContract>) context.spawnRules.adsAt(localPlayer.type.company)) {
				// rating counts only successful airings, and the payout follows once it reaches
				// info.neededExhibits. reset() prevents a second payout.
				if (localAdGame.rating >= localAdGame.info.neededExhibits) {
					payAdRevenue(localPlayer, localAdGame, localSlotTime);
				}
			}
		}
	}

	/**
	 * Works only for hour indexes 0 to SLOTS_PER_DAY - 1. Viewers come from the movie running this
	 * hour, at offset hourIndex - startSlot, so a movie starting at 2 is read at counts[2] for
	 * hour 4. A missing ad or a missing movie each produce a scolding note.
	 */
	private void placeAdsForHour() {
		TvStation localTvStation = context.station;
		SlotTime localSlotTime = localTvStation.balance;
		int slotsPerDay = GameConstants.SLOTS_PER_DAY;
		int hourIndex = localSlotTime.toHourIndex();
		if ((hourIndex >= 0) && (hourIndex < slotsPerDay))
			for (Company localPlayer : localTvStation.channels) {
				DaySchedule schedule = localPlayer.getScheduleOfDay(localSlotTime.day);
				Placement adShow = schedule.getPlacement(hourIndex, SlotType.AD);
				if (adShow == null) {
					context.gameEvents
							.enqueueAddNote(new AddNoteCallback(this),
									localPlayer, "You didn't put an Ad on the "
											+ SlotTime.toHour(hourIndex)
											+ "h slot! Are you crazy??",
									"Mad Boss");
				} else {
					Placement movieShow = schedule.getPlacement(hourIndex, SlotType.MOVIE);
					int viewers;
					if (movieShow == null)
						viewers = 0;
					else
						viewers = movieShow.counts[(hourIndex - movieShow.startSlot)];
					// Locking keeps this aired placement when clearExpiredAdSlots removes the
					// contract's other slots.
					adShow.counts[0] = viewers;
					adShow.locked = true;
					adShow.done = false;
					AdContract localAdGame = context.spawnRules.getAdContract(adShow.channel);
					// Counted for every airing, failed or not; only rating counts successes.
					localAdGame.weeksElapsed += 1;
					if (movieShow == null) {
						context.gameEvents.enqueueAddNote(
								new AddNoteResponseCallback(this), localPlayer,
								"You didn't have a program for the "
										+ SlotTime.toHour(hourIndex)
										+ "h advertisement! How could you??",
								"Mad Boss");
					} else {
						Tape localMovie = context.spawnRules.getTape(movieShow.channel);
						if (checkAdContract(context, localPlayer, viewers,
								localMovie.definition, localAdGame.info)) {
							localAdGame.rating += 1;
							adShow.done = true;
						}
					}
				}
			}
	}

	@SuppressWarnings("rawtypes")
	private void scheduleMovies() {
		TvStation localTvStation = context.station;
		SlotTime localSlotTime = localTvStation.balance;
		int slotsPerDay = GameConstants.SLOTS_PER_DAY;
		int hourIndex = localSlotTime.toHourIndex();
		if ((hourIndex < 0) || (hourIndex >= slotsPerDay))
			return;
		int previousIndex = hourIndex - 1;
		for (Company company : localTvStation.channels) {
			DaySchedule schedule = company.getScheduleOfDay(localSlotTime.day);
			Placement currentShow = schedule.getPlacement(hourIndex, SlotType.MOVIE);
			if (previousIndex >= 0) {
				Placement previousShow = schedule.getPlacement(previousIndex,
						SlotType.MOVIE);
				penalizeAdConflict(previousShow, currentShow);
			}
			if (currentShow != null) {
				Tape localMovie = context.spawnRules.getTape(currentShow.channel);
				context.audienceModel.computeMoviePlacement(localMovie, company,
						currentShow, hourIndex);
			}
		}
		ArrayList localArrayList = new ArrayList();
		for (Company company : localTvStation.channels) {
			Placement show = company.getScheduleOfDay(localSlotTime.day).getPlacement(hourIndex, SlotType.MOVIE);
			int viewers;
			int share;
			if (show != null) {
				viewers = show.counts[(hourIndex - show.startSlot)];
				share = viewers * 100 / company.computeAudience(context.activity);
			} else {
				share = 0;
				viewers = 0;
			}
			localArrayList.add(new RankEntry(company, viewers, share));
		}
		Collections.sort(localArrayList, new NoteComparator(this));
		TieType localTvTie = TieType.ALL_TIED;
		// Ties are judged on score. Equal first and second scores take precedence over equal
		// second and third scores.
		if ((((RankEntry) localArrayList.get(0)).score == ((RankEntry) localArrayList
				.get(1)).score)
				&& (((RankEntry) localArrayList.get(0)).score == ((RankEntry) localArrayList
						.get(2)).score)) {
			localTvTie = TieType.ALL_TIED;
		} else {
			localTvTie = TieType.ALL_DIFFERENT;
			if (((RankEntry) localArrayList.get(0)).score == ((RankEntry) localArrayList
					.get(1)).score) {
				localTvTie = TieType.TWO_TIED_FIRST;
			} else if (((RankEntry) localArrayList.get(1)).score == ((RankEntry) localArrayList
					.get(2)).score) {
				localTvTie = TieType.TWO_TIED_LAST;
			}
		}
		int rankedCount;
		// Counts the first entry plus the second and third entries whose reputation is above 0,
		// giving 1 to 3.
		if (((RankEntry) localArrayList.get(1)).company.reputation > 0)
			rankedCount = 2;
		else
			rankedCount = 1;
		if (((RankEntry) localArrayList.get(2)).company.reputation > 0)
			rankedCount++;
		// Rank positions and reputation changes depend on ties and on how many channels already have reputation.
		int thirdRank;
		int secondRank;
		int firstPoints;
		int secondPoints;
		int thirdPoints;
		// With 3 counted and all scores different, points are +2, 0, -2. With 3 counted and the
		// last two tied, ranks are 0, 1, 1 and points +1, -1, 0. A tie for first with 3 counted
		// gives ranks 0, 0, 2 and no points.
		if (rankedCount > 1)
			switch (localTvTie) {
			case ALL_TIED:
				thirdRank = 0;
				secondRank = 0;
				thirdPoints = 0;
				secondPoints = 0;
				firstPoints = 0;
				break;
			case ALL_DIFFERENT:
				if (rankedCount == 3) {
					thirdRank = 2;
					secondRank = 1;
					thirdPoints = -2;
					secondPoints = 0;
					firstPoints = 2;
				} else {
					thirdRank = 2;
					secondRank = 1;
					secondPoints = -1;
					firstPoints = 1;
					thirdPoints = 0;
				}
				break;
			case TWO_TIED_FIRST:
				if (rankedCount == 3) {
					thirdRank = 2;
					secondRank = 0;
					thirdPoints = 0;
					secondPoints = 0;
					firstPoints = 0;
				} else {
					thirdRank = 2;
					secondRank = 1;
					secondPoints = -1;
					firstPoints = 1;
					thirdPoints = 0;
				}
				break;
			case TWO_TIED_LAST:
				if (rankedCount == 3) {
					thirdRank = 1;
					secondRank = 1;
					secondPoints = -1;
					firstPoints = 1;
					thirdPoints = 0;
				} else {
					thirdRank = 2;
					secondRank = 1;
					secondPoints = -1;
					firstPoints = 1;
					thirdPoints = 0;
				}
				break;
			default:
				thirdRank = 0;
				secondRank = 0;
				secondPoints = 0;
				firstPoints = 0;
				thirdPoints = 0;
				break;
			}
		else {
			// With only the first entry counted, no points change hands and the other two share
			// rank position 1.
			thirdRank = 1;
			secondRank = 1;
			thirdPoints = 0;
			secondPoints = 0;
			firstPoints = 0;
		}
		((RankEntry) localArrayList.get(0)).company.avatarIds[hourIndex] = 0;
		((RankEntry) localArrayList.get(1)).company.avatarIds[hourIndex] = secondRank;
		((RankEntry) localArrayList.get(2)).company.avatarIds[hourIndex] = thirdRank;
		((RankEntry) localArrayList.get(0)).company.setAudienceCount(
				localSlotTime.day, hourIndex, firstPoints);
		((RankEntry) localArrayList.get(1)).company.setAudienceCount(
				localSlotTime.day, hourIndex, secondPoints);
		((RankEntry) localArrayList.get(2)).company.setAudienceCount(
				localSlotTime.day, hourIndex, thirdPoints);
		((RankEntry) localArrayList.get(0)).company.reputation += firstPoints;
		((RankEntry) localArrayList.get(1)).company.reputation += secondPoints;
		((RankEntry) localArrayList.get(2)).company.reputation += thirdPoints;
	}

	/**
	 * At offset 0 of each cycle, every company gets a new NEWS placement for the current hour. Its
	 * audience is computed before it is added to the day's schedule.
	 */
	private void scheduleNewsSlot() {
		SlotTime localSlotTime = context.station.balance;
		int slotsPerDay = GameConstants.SLOTS_PER_DAY;
		int hourIndex = localSlotTime.toHourIndex();
		if ((hourIndex < 0) || (hourIndex >= slotsPerDay))
			return;
		for (Company localPlayer : context.station.channels) {
			DaySchedule localDay = localPlayer.getScheduleOfDay(localSlotTime.day);
			Placement localProgramShow = new Placement(SlotType.NEWS, 0, hourIndex, 1, null);
			context.audienceModel.computeContractPlacement(localSlotTime, localPlayer,
					localProgramShow);
			localDay.addPlacement(localProgramShow);
		}
	}

	/**
	 * Daily recovery for tapes below 100 quality: those whose location matches the active
	 * channel's company type gain the base score, all others gain 40, capped at 100. Example: 75 +
	 * 40 becomes 100.
	 */
	private void updateFollowerRatings() {
		int baseScore = getBaseScore();
		ShopKind localTeamType = context.station.getActiveChannel().type.company;
		for (Tape localMovie : (List<Tape>) context.station.moviePool.tapes) {
			if (localMovie.quality < 100) {
				if (localTeamType == localMovie.location)
					localMovie.quality += baseScore;
				else {
					localMovie.quality += 40;
				}
				if (localMovie.quality > 100)
					localMovie.quality = 100;
			}
		}
		for (Tape localSeries : (List<Tape>) context.station.seriesPool.tapes) {
			if (localSeries.quality < 100) {
				if (localTeamType == localSeries.location)
					localSeries.quality += baseScore;
				else {
					localSeries.quality += 40;
				}
				if (localSeries.quality > 100)
					localSeries.quality = 100;
			}
		}
	}

	private int getBaseScore() {
		return GameConstants.BASE_SCORE;
	}

	/**
	 * Passes the new day number to the camera rig's contest setter.
	 */
	private void reportDay() {
		context.cameraRig.setCurrentContest(context.station.balance.day);
	}

	/**
	 * Finishing the contest decides the winner; a neutral result pays nothing. The prize is
	 * contest.duration, booked as income on the previous day.
	 */
	private void payContestPrize() {
		Contest contest = context.station.newsFeed;
		if (contest == null) {
			return;
		}
		contest.finish(context.station);
		if (contest.getWinner() == TvChannel.NEUTRAL) {
			return;
		}
		Company winner = context.station.getChannel(contest.getWinner());
		winner.changeCompanyCash(
				SlotTime.startOfDay(context.station.balance.day - 1),
				TransactionType.INCOME_CONTEST_PRIZE,
				contest.duration);
		// Records the win for the winner's type: two bumps of 2, the 4 audience points the boss
		// promises.
		context.station.adjustShare(winner.type);
		context.station.adjustShare(winner.type);
	}

	/**
	 * Runs when the minute is 1 and refreshes the ad shop's stock.
	 */
	private void closeElevatorSession() {
		context.station.broadcaster.getAdShop().refreshAdShop();
	}

	@Override
	public EventWrapper buildState() {
		EventWrapper result;
		// While a dialog is open the clock is frozen and nothing moves, but OK is still returned.
		if (context.activity.sceneManager.hud.isDialogShown()) {
			result = new EventWrapper(ErrorCode.OK);
		} else {
			SlotTime originalTime = context.station.balance;
			context.station.balance = SlotTime.plusSlot(context.station.balance);
			if (context.station.balance.hour() >= 25) {
				refreshHudOncePerDay();
				maybeShowInterstitial();
				sendElevatorsHome();
				if (allBossesHome()) {
					BuildingScene scene = context.activity.sceneManager.matchOutside;
					if (scene.selectedIndex < context.station.balance.day)
						scene.selectTenant(context.station.balance.day);
					else if (scene.focusedIndex >= context.station.balance.day)
						context.station.balance = SlotTime.of(context.station.balance.day + 1, 0);
				}
			}
			SlotTime currentTime = context.station.balance;

			onDayPhase(currentTime.minute);

			if (currentTime.slotIndex() != originalTime.slotIndex() && currentTime.hour() <= 24) {
				runPeriodicTasks(currentTime.slotIndex());
			}
			if (currentTime.day != originalTime.day) {
				runDayBegin(currentTime.day);
			}
			tickContests();
			refreshCurrentView();
			result = new EventWrapper(ErrorCode.OK);
		}
		return result;
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
