/*
 * Drives one computer-controlled company, one update call at a time: each call either keeps
 * working on the current task or picks a new one. To pick, every planner scores one kind of move
 * (scheduling movies or ads, buying stock or news, removing news, asking for money) and stores a
 * Suggestion in the registry, and chooseNextTask then draws at random, weighted by score, among
 * the best ones. Running a task first walks the boss to the room it needs through tuneToSlot. Once
 * isRunningFor sees the boss inside, the task enqueues the game action and clears itself, usually
 * queuing a short idle as the next task.
 */
package co.jalvitix.bigbosstv.action;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.BlockType;
import co.jalvitix.bigbosstv.model.DialogPhrase;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.CellPosition;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.building.Floor;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.market.Contract;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.room.interaction.Room;

import com.crittercism.app.Crittercism;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Holds per-company planning state; one instance per computer company, called from the game loop
 * through update.
 */
public class AiPlayer {

	/**
	 * Source of the game state, purchase rules and event queue that every planner and task reads
	 * or writes.
	 */
	private final BossMainActivity activity;
	private final Company company;
	/**
	 * Keeps the latest Suggestion per SuggestionType; each planner overwrites only its own entry
	 * on every planning pass.
	 */
	private final SuggestionRegistry registry;
	
	/**
	 * Room keys for this company's own office, news room and boss room, built from its color name,
	 * so findRoomByTypeId returns this company's rooms.
	 */
	private final String officeKey;
	private final String newsKey;
	private final String bossKey;
	
	/**
	 * Shop keys have no color suffix, so they name the same shared shop rooms for every company.
	 */
	private final String movieShopKey;
	private final String adShopKey;
	private final String satelliteShopKey;

	/**
	 * Task being carried out; null means update will pick a new one. Its retries field is stamped
	 * with the game minute when the task starts and is used to time it out.
	 */
	private PlayerAction currentTask;
	/**
	 * Queued task that chooseNextTask takes before any planning; resetTask(true) fills it with a
	 * short idle.
	 */
	private PlayerAction nextTask;
	/**
	 * Wall-clock milliseconds of the last loan request; planEmergencyMoney stays silent for three
	 * minutes after it.
	 */
	private long lastLoanRequestTime;
	
	/**
	 * Last game day seen by update; a change of day drops the current task so planning starts
	 * fresh.
	 */
	private int lastSeenWeek = 0;
	
	/**
	 * Flip-flop for createRandomTask so random tasks alternate between idling and walking.
	 */
	private boolean alternate;
	
	/**
	 * Shared by all instances and seeded from the clock, so draws differ from run to run.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	
	/**
	 * The company must already have its type set, since the three per-company room keys are built
	 * from its color name here.
	 */
	public AiPlayer(BossMainActivity inActivity, Company inCompany) {
		registry = new SuggestionRegistry();
		this.activity = inActivity;
		this.company = inCompany;
		this.officeKey = "OFFICE_" + inCompany.type.colorName;
		this.newsKey = "NEWS_" + inCompany.type.colorName;
		this.bossKey = "BOSS_" + inCompany.type.colorName;
	
		this.movieShopKey = RoomType.MOVIE_SHOP.name();
		this.adShopKey = RoomType.AD_SHOP.name();
		this.satelliteShopKey = RoomType.SATELLITE_SHOP.name();
	}
	
	/**
	 * True only when the boss is active and heading to this room's door, comparing frame and track
	 * of the boss target with the door position; a null room or null target gives false.
	 */
	private boolean isTuned(Room room) {
		boolean result = false;
		if (room != null) {
			final GridPosition currChannel = company.boss.target;
			if (currChannel != null) {
				if (company.boss.active) {
					GridPosition roomChannel = room.door.position;
					if (currChannel.getFrame() == roomChannel.getFrame()
						&&currChannel.getTrack() == roomChannel.getTrack()) {
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * True only when the boss is inside a room and that room is the one registered under key, so a
	 * task runner knows it may act now.
	 */
	private boolean isRunningFor(String key) {
		boolean result = false;
		if (company.boss.isInRoom()) {
			final Room room = activity.gameState.fanMeter.findRoomByTypeId(key);
			if (room != null && company.boss.roomAvatar == room) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Linear map of cur from the range r1a..r1b onto r2a..r2b, clamped to the output range when
	 * clamp is set; the output range may run downward. Example: cur 4 over 2..9 onto 100..30 gives
	 * -10 per step, 100 - 20 = 80.
	 */
	private float interpolate(int cur, int r1a, int r1b, int r2a, int r2b,
			boolean clamp) {
		float result = 0;
		// A zero or reversed input range cannot be mapped: debug builds throw, other builds log a
		// handled exception and return the midpoint of the output range.
		if (r1b > r1a) {
			result = (((float) (r2b - r2a))/(r1b - r1a))*(cur - r1a) + r2a;
			if (clamp) {
				if (r2a < r2b) {
					if (result < r2a) result = r2a;
					if (result > r2b) result = r2b;
				}
				else {
					if (result > r2a) result = r2a;
					if (result < r2b) result = r2b;
				}
			}
		}
		else {
			TaggedException ex = new TaggedException(this.getClass().getName(),
					"getLinearPercentValue - Smaller >= Bigger!!!");
			if (AppConfig.isDebug()) {
				throw ex;
			}
			else {
				Crittercism.logHandledException(ex);
				return (r2b + r2a)/2f;
			}	
		}
		return result;
	}


	/*
	 * planners
	 */

	private void planNothing() {
		//nothing
	}
	
	
	/**
	 * Sums the rating for the given start slot once per slot the tape occupies and divides by that
	 * count; the purchase handler does the actual rating.
	 */
	private float averageRating(int actionDay, int actionSlot, Tape movie) {
		float totalOld = 0;
		for(int i = 0; i < movie.definition.slotCount; i++) {
			int result = activity.purchaseHandler.getMovieRating(company.type, 
					actionDay, actionSlot, movie);
			totalOld += result;
		}
		return (float)totalOld/movie.definition.slotCount;
	}
	
	/**
	 * Average rating per remaining slot of the day from amongAllCellsAfterSlot on; with newAds
	 * null it scores today's real schedule, otherwise the proposed cells.
	 */
	private float estimateBenefit(List newAds, int amongAllCellsAfterSlot) {
		float result = 0;
		SlotTime now = activity.gameState.station.balance;
		
		/*
		 * 1. get today + all newly sched cells
		 * 2. for each -> if after planFrom time, 
		 *     
		 */
		List cellsToReSchedule;
		if (newAds == null) {
			DaySchedule dayResults = 
					activity.purchaseHandler.getDaySchedule(company.type, now.day);
			cellsToReSchedule = dayResults.getDayViews();
		}
		else {
			cellsToReSchedule = newAds;
		}

		float totalValue = 0;
		for(Iterator i = cellsToReSchedule.iterator(); i.hasNext();) {
			CellPosition cell = (CellPosition)i.next();
			float slotResult = 0;
			// Cells before the cutoff count as zero, so both the current and the proposed schedule
			// are scored over the same range.
			if (cell.slot >= amongAllCellsAfterSlot) {
				Tape movie = null;
				// A cell with no movie is still rated, with a null tape, so empty slots take part
				// in the sum.
				if (cell.left != null) {
					movie = activity.gameState.spawnRules.findTape(
							cell.left.channel);
				}
				slotResult = activity.purchaseHandler.getMovieRating(company.type, 
						now.day, cell.slot, movie);
			}
			totalValue += slotResult;
		}
		
		// The divisor is the number of slots left in the day, not the number of cells; with a
		// cutoff at or past the end of the day the result is 0, which avoids dividing by zero.
		float availableSlots = GameConstants.DAY_SLOTS - 
				amongAllCellsAfterSlot;
		if (availableSlots <= 0) {
			result = 0;
		} 
		else {
			result = (float)totalValue/(availableSlots);
		}

		return result;
	}
	
	/**
	 * Greedy plan for the rest of today: at each slot it picks the owned tape with the highest
	 * average rating and steps past all the slots that tape fills, or leaves one empty cell and
	 * steps by one. Returns one CellPosition per slot from fromSlot to the end of the day.
	 */
	private List planSchedule(int fromSlot) {
		SlotTime now = activity.gameState.station.balance;
		List availableMovies =
				activity.purchaseHandler.getOwnedMovies(company.type);
		
		List result = new ArrayList();
		
	
		DaySchedule dayResults = 
				activity.purchaseHandler.getDaySchedule(company.type, now.day);
		List existingCells = dayResults.getDayViews();
		
		int slot = fromSlot;
		while (slot < GameConstants.DAY_SLOTS) {
			float bestTotal = 0;
			Tape bestMovie = null;
			
			/*
			 * create entry for best and increase slot accordingly
			 */
			for(Iterator m = availableMovies.iterator(); m.hasNext();) {
				Tape movie = (Tape)m.next();
				// A tape is a candidate only if it ends strictly before the day's end: with 24 day
				// slots, a 3-slot tape may start at slot 20 but not at 21.
				if (movie.definition.slotCount +
						slot < GameConstants.DAY_SLOTS) {
					
					/*
					 * check if this movie is not already scheduled
					 */
					boolean alreadyScheduled = false;
					for(Iterator ec = existingCells.iterator(); 
							ec.hasNext();) {
						CellPosition cell = (CellPosition)ec.next();
						// Tapes already aired today (up to the current hour) or already chosen
						// earlier in this plan are skipped, so the plan does not repeat a tape.
						if (cell.slot <= now.toHourIndex() && cell.left != null &&
								cell.left.channel == movie.tapeId) {
							alreadyScheduled = true;
						}
					}
					for(Iterator ec = result.iterator(); ec.hasNext();) {
						CellPosition cell = (CellPosition)ec.next();
						if (cell.left != null &&
								cell.left.channel == movie.tapeId) {
							alreadyScheduled = true;
						}
					}
					
					if (!alreadyScheduled) {
						float value = averageRating(now.day, slot, movie);
						
						// The best must beat 0 strictly, so tapes rated 0 are never chosen, and on
						// equal ratings the first in list order wins.
						if (value > bestTotal) {
							bestTotal = value;
							bestMovie = movie;
						}
					}
				}
			}
			final int numRepetitions;
			if (bestMovie != null) {
				numRepetitions = bestMovie.definition.slotCount;
				
				Placement placmentLeft = new Placement(
						SlotType.MOVIE, bestMovie.tapeId, slot,
						numRepetitions, null);
	
				/*
				 * create duplicated views for right side redundancy 
				 */
				for(int offset = 0; offset < numRepetitions; offset++) {
					final CellPosition cell = new CellPosition(
							now.day, slot + offset, 
							placmentLeft, null);
					result.add(cell);
				}
			}
			else {
				numRepetitions = 1;
				final CellPosition cell = new CellPosition(
						now.day, slot, null, null);
				result.add(cell);
			}

			slot += numRepetitions;
		}

		return result;
	}

	/**
	 * Suggests buying one movie. The budget and the minimum price are in thousands: the defaults
	 * are 60 and 10, below 110000 cash the budget becomes (cash - 50000)/1000, and above 200000
	 * cash they become 120 and 30.
	 */
	private void planImproveMovies() {
		int moneyAmount = 60;
		int minRecommendedMovQuality = 10;
		
		if (110000 > company.getCash()) {
			moneyAmount = (company.getCash() - 50000)/1000;
		}
		if (company.getCash() > 200000) {
			minRecommendedMovQuality = 30;
			moneyAmount = 120;
		}
		
		boolean shouldBuyMovie;
		// Buying is suggested only when the budget is at least the minimum plus 5; for example,
		// 80000 cash gives a budget of 30, which is at least 15, so it goes ahead.
		shouldBuyMovie = (((moneyAmount) >= minRecommendedMovQuality + 5));

		List movies = activity.purchaseHandler.getOwnedMovies(company.type);
		// Seven or more owned movies also means no purchase.
		if (!shouldBuyMovie || movies.size() >= 7) {
			/*
			 * skip
			 */
			registry.setSuggestion(SuggestionType.IMPROVE_MOVIES_STOCK, 
					Suggestion.empty());
		}
		else {
			// Priority drops as stock grows: 2 owned gives 100, 4 gives 80, 9 gives 30.
			float value = interpolate(movies.size(), 2, 9, 100, 30, true);
			
			List availableMovies =
					activity.purchaseHandler.getAvailableMovies();

			// Target price sits 70% of the way from the minimum to the budget: with the defaults,
			// 10 + 0.7*50 = 45, so a price near 45000 is preferred.
			int wantedMovieValueK = (int)(minRecommendedMovQuality + 
					0.70f*(moneyAmount - minRecommendedMovQuality));

			Tape bestMovie = null;
			for(Iterator m = availableMovies.iterator(); m.hasNext();) {
				Tape movie = (Tape)m.next();
				// Only tapes priced inside the minimum-to-budget window count; among those, the
				// one whose price is nearest the target wins, and the first found wins a tie.
				if (movie.definition.price <= moneyAmount*1000 &&
						movie.definition.price >= minRecommendedMovQuality*1000) {
					if (bestMovie == null || Math.abs(
							movie.definition.price - wantedMovieValueK*1000) <
							Math.abs(bestMovie.definition.price - wantedMovieValueK*1000)) {
						bestMovie = movie;
					}
				}
			}

			if (bestMovie == null) {
				registry.setSuggestion(SuggestionType.IMPROVE_MOVIES_STOCK, 
						Suggestion.empty());
			}
			else {
				final PlayerAction action = PlayerAction.buyMovie(bestMovie.tapeId);
				registry.setSuggestion(SuggestionType.IMPROVE_MOVIES_STOCK, 
						Suggestion.ofValue(value, action));
			}
		}
	}
	
	/**
	 * Suggests replacing the ad at the next slot whose ad time is still far enough off to reach,
	 * with the best owned contract for that slot.
	 */
	private void planBetterAdNow() {
		/*
		 * SCENARIOS
		 * 1. none, will place the best one even if not fully used
		 * 2. the first one was planned, is not worse than 110, will 
		 * 	  be placed is deadline is soon
		 * 3. the first one was planned, is better than 110, will 
		 * 	  not be placed ever, keep looking for next slots
		 */
		SlotTime now = activity.gameState.station.balance;
		
		DaySchedule dayResults = activity.purchaseHandler.getDaySchedule(company.type, 
				now.day);
		Room officeRoom = activity.gameState.fanMeter.findRoomByTypeId(officeKey);
		// True when the boss is on the same frame as the office door, which lets slots closer in
		// time count as reachable.
		boolean localRoom = (company.boss.position.getFrame() == officeRoom.door.position.getFrame());

		List cellsToReadd = dayResults.getDayViews();

		/*
		 * for all future ads we synch or will synch, are to bad
		 */
		int firstToSchedule = -1;
		int firstTimeRemaining = -1;
		CellPosition firstToScheduleCell = null;
		// Stops at the first cell more than 5 minutes away, and needs more than 15 minutes unless
		// the boss is already on the office floor.
		for(Iterator c = cellsToReadd.iterator(); 
				c.hasNext() && firstToSchedule < 0;) {
			CellPosition cell = (CellPosition)c.next();
			int dayTimeRemaining = cell.shifted55.minutesUntil(now);
			if (dayTimeRemaining > 5) { //synch soon enough!!!
				if (dayTimeRemaining > 15 || localRoom) {
					firstToSchedule = cell.slot;
					firstToScheduleCell = cell;
					firstTimeRemaining = dayTimeRemaining;
				}
			}
		}
		
		if (firstToSchedule < 0 ) {
			registry.setSuggestion(SuggestionType.SCHED_BETTER_AD_NOW, 
					Suggestion.empty());
		}
		else if ( firstTimeRemaining > 110 || firstToScheduleCell == null) {
			registry.setSuggestion(SuggestionType.SCHED_BETTER_AD_NOW, 
					Suggestion.empty());
		}
		else {			
			float valueOfBest = -1;
			AdContract bestContract = null;
			
			float valueOfFinal = -1;
			AdContract finalContract = null;

			List ownedContracts =
					activity.purchaseHandler.getOwnedAdContracts(company.type);
			for(Iterator o = ownedContracts.iterator(); o.hasNext();) {
				AdContract c = (AdContract)o.next();
					/*
					 * compute expected value of given contract at first slot to 
					 * clear
					 */
					float contractValue = 
						activity.purchaseHandler.getAdRating(
						company.type, now.day, firstToSchedule, c, null);
					
					// Contracts rated above 110 at that slot are ignored. Among the rest, the best
					// must beat the current best and be below 100, except that the first one
					// scored is always taken while valueOfBest is still -1.
					if (contractValue > 110) {
						// do nothing
					}
					else {
						if (contractValue > valueOfBest && 
								(contractValue < 100 || valueOfBest < 0)) {
							bestContract = c;
							valueOfBest = contractValue;
						}
						
						// A contract one exhibit short of its needed count is also tracked as a
						// final candidate when rated above 30, but only bestContract decides the
						// suggestion.
						if (c.info.neededExhibits - c.rating == 1) {
							// last synch of this contract
							if (contractValue > 30 && contractValue 
									> valueOfFinal) {
								finalContract = c;
								valueOfFinal = contractValue;
							}
						}
					}
			}
			
			if (bestContract == null && finalContract == null) {
				registry.setSuggestion(SuggestionType.SCHED_BETTER_AD_NOW, 
						Suggestion.empty());
			}
			else if (bestContract == null) {
				registry.setSuggestion(SuggestionType.SCHED_BETTER_AD_NOW, 
						Suggestion.empty());
			}
			else {
				float currentValue = 0;
				// The gain is measured against the ad already in that slot; an empty slot counts
				// as 0.
				if (firstToScheduleCell.right != null) {
					AdContract currentContract = activity.gameState.spawnRules.getAdContract(
							firstToScheduleCell.right.channel);
					currentValue = activity.purchaseHandler.getAdRating(
							company.type, now.day, firstToSchedule, 
							currentContract, null);
				}
					
				// Gain mapped from 0..50 onto 10..100: best 70 against current 40 gives a gain of
				// 30 and a priority of 64.
				float priority = interpolate((int)(valueOfBest - currentValue), 
						0 , 50, 10, 100, true);
				Placement placementLeft = new Placement(
						SlotType.AD, bestContract.adId, 
						firstToSchedule, 1, bestContract.deadline);
				// The new placement is passed in the cell's second placement position, which
				// scheduleAd reads back as targetCell.right.
				PlayerAction action = PlayerAction.scheduleAd(
						new CellPosition(firstToScheduleCell.level, 
								firstToSchedule, null, placementLeft));
				registry.setSuggestion(SuggestionType.SCHED_BETTER_AD_NOW, 
						Suggestion.ofValue(priority, action));
			}
		}
	}

	
	/**
	 * Suggests replanning today's movies from the first slot that can still be changed, rated by
	 * how much the greedy plan beats the current schedule.
	 */
	private void planBetterMovie() {
		SlotTime now = activity.gameState.station.balance;
		DaySchedule dayResults = activity.purchaseHandler.getDaySchedule(company.type, 
				now.day);
		
		Room officeRoom = activity.gameState.fanMeter.findRoomByTypeId(officeKey);
		boolean localRoom = (company.boss.position.getFrame() == officeRoom.door.position.getFrame());
		
		int firstToSchedule = -1;
		boolean sorta = true;
		
		List cellsToRemove = dayResults.getDayViews();
		for(Iterator i = cellsToRemove.iterator(); i.hasNext();) {
			CellPosition reading = (CellPosition)i.next();
			// A slot qualifies when its start is more than 5 minutes off, its movie is not locked,
			// and it is either more than 20 minutes off or the boss is on the office floor.
			final int dtd = reading.shifted5.minutesUntil(now);
			if (dtd > 5) {
				if ((reading.left != null && reading.left.locked)) {
					// nothing
				}
				else {
					if (dtd <= 20 && !localRoom) {
						//nothing
					}
					else {
						// Marks a slot within 70 minutes, which later gets a priority bonus.
						sorta= (dtd <= 70);
						firstToSchedule = reading.slot;
						break;
					}
				}
			}
		}
		
		if (firstToSchedule < 0) {
			registry.setSuggestion(SuggestionType.SCHED_BETTER_MOVIE, 
					Suggestion.empty());
		}
		else {
			List newAds =
					planSchedule(firstToSchedule);
			
			float maxB = estimateBenefit(null, firstToSchedule);
			float maxA = estimateBenefit(newAds, firstToSchedule);
			// Rating gain mapped from 0..20 onto 20..100; a gain of 10 gives 60, and with a slot
			// within 70 minutes that value lies in 40..80, so it becomes 75.
			float finalPrio = interpolate((int)(maxA - maxB), 
					0 , 20, 20, 100, true);
			
			// An empty remaining schedule against any positive plan gets a fixed 90, whatever the
			// gain.
			if (maxB == 0 && maxA > 0) {
				finalPrio = 90;
			}
			else if (sorta && finalPrio >= 40 && finalPrio <= 80) {
				finalPrio += 15;
			}
			
			PlayerAction action = 
				PlayerAction.scheduleMovies(newAds);
			registry.setSuggestion(SuggestionType.SCHED_BETTER_MOVIE, 
					Suggestion.ofValue(finalPrio, action));
		}
	}

	/**
	 * Each ad slot that is empty or holds a contract from an earlier day adds 25 urgency; a
	 * purchase is considered only when at least one slot is empty.
	 */
	private void planBuyNews() {
		SlotTime now = activity.gameState.station.balance;
		
		int totalUrgency = 0;
		boolean hasNullAd = false;
		for(int i = 0; i < company.adSlots.length; i++) {
			Contract contract = company.adSlots[i];
			if (contract == null || contract.station.day < now.day) {
				if (contract == null) {
					hasNullAd = true;
				}
				totalUrgency += 25;
			}
		}
		
		Suggestion result = Suggestion.empty();
		if (hasNullAd && totalUrgency > 10) {
			int wantedDate = -1;
			int wantedDateDist = 999;
			
			for(Iterator cIt = company.adTapes.iterator(); cIt.hasNext();) {
				final Contract c = (Contract)cIt.next();
				// Picks the closest contract within 150 slot units that is dated today or later
				// and whose payout is below one seventh of the cash. Example: one empty and one
				// stale slot give 50 urgency and a priority of 40.
				int dist = now.slotIndex() - c.station.slotIndex();
				if (c.station.day >= now.day && 
						dist <= 150 
						&& dist < wantedDateDist 
						&& c.payout < company.getCash()/7f) {
					wantedDate = c.contractId;
					wantedDateDist = dist;
				}
			}
			// Contract ids of 0 or less are never suggested, since wantedDate starts at -1 and has
			// to be positive.
			if (wantedDate > 0) {
				result = Suggestion.ofValue(0.8f*totalUrgency,
						PlayerAction.buyNews(wantedDate));
			}
		}
		
		registry.setSuggestion(SuggestionType.BUY_NEW_NEWS, result);
	}

	
	/**
	 * Suggests removing the oldest news in the ad slots. Its age is in slot index units, and an
	 * item from an earlier day gets 1000 added, so it always ranks older than anything from today.
	 */
	private void planRemoveOldNews() {
		SlotTime now = activity.gameState.station.balance;
		
		int oldestMinAge = 0;
		int oldestContractId = 0;
		
		for(int i = 0; i < company.adSlots.length; i++) {
			Contract contract = company.adSlots[i];
			if (contract != null) {
				int age = now.slotIndex() - contract.station.slotIndex();
				if (contract.station.day < now.day) {
					age += 1000;
				}
				if (oldestMinAge < age) {
					oldestMinAge = age;
					oldestContractId = contract.contractId;
				}
			}
		}
		
		// Age 90 maps to 0% and age 500 to 100%, so age 295 gives a 50% chance of acting this
		// pass.
		int probRemove = (int)interpolate(oldestMinAge, 90, 500, 0, 100, true);
		int wantedUrgency = 0;
		if (random.nextInt(100) < probRemove) {
			wantedUrgency = (int)(probRemove*.80f);
		}
		
		Suggestion result = Suggestion.empty();
		// Urgency is 80% of the chance and must exceed 10, so chances below 14 never produce a
		// suggestion.
		if (wantedUrgency > 10) {
			PlayerAction action = PlayerAction.removeOldNews(oldestContractId);
			result = Suggestion.ofValue(wantedUrgency,
					action);
		}
		
		registry.setSuggestion(SuggestionType.REMOVE_OLD_NEWS, result);
	}
	
	/**
	 * Cash in thousands mapped from -50..50 onto 100..30: zero cash gives 65, and 50000 or more
	 * gives 30, which stays at or below the selection cutoff in chooseNextTask.
	 */
	private void planEmergencyMoney() {
		final float cashAmount = (company.getCash()/1000);
		final float value = interpolate((int)cashAmount, -50, 50, 100, 30, true);
		
		// After a loan request, this planner stays empty for three minutes of wall-clock time so
		// it does not repeat the request at once.
		if (lastLoanRequestTime + 3*60*1000 >  System.currentTimeMillis()) {
			registry.setSuggestion(SuggestionType.NEED_MONEY_EMERGENCY, Suggestion.empty());
		}
		else {
			PlayerAction action = PlayerAction.getLoan();
			registry.setSuggestion(SuggestionType.NEED_MONEY_EMERGENCY, 
					Suggestion.ofValue((int)value, action));
		}
	}

	
	/**
	 * Looks at scheduled movies from 30 slot units in the past to 350 ahead. When no owned
	 * contract rates above 40 for one of them, it suggests buying the first available contract
	 * rated between 55 and 85.
	 */
	private void planImproveAds() {
		final SlotTime now = activity.gameState.station.balance;
		DaySchedule dayResults = activity.purchaseHandler.getDaySchedule(company.type, 
				now.day);
		
		List ownedContracts =
				activity.purchaseHandler.getOwnedAdContracts(company.type);

		List availableContracts =
				activity.purchaseHandler.getAvailableAdContracts();

		for(Iterator i = dayResults.getDayViews().iterator(); i.hasNext();) {
			CellPosition r = (CellPosition)i.next();
			if (r.left != null && r.shifted55.slotIndex() + 30 >= now.slotIndex() &&
					r.shifted55.slotIndex() - 350 <= now.slotIndex()) {
				Tape currMovie = activity.gameState.spawnRules.findTape(
						r.left.channel);
	
				/*
				 * take the highest value
				 */
				float bestOwnedContract = 0;
				for(Iterator o = ownedContracts.iterator(); o.hasNext();) {
					final AdContract c = (AdContract)o.next();
					float ownedContractValue = activity.purchaseHandler.getAdRating(
							company.type, r.level, 
							r.slot, c, currMovie);
					
					// Ratings of 100 or more are ignored, so bestOwnedContract is the best owned
					// rating below 100 and stays 0 when there is none.
					if (ownedContractValue >= 100) {
						// nothing
					}
					else if (ownedContractValue > bestOwnedContract) {
						bestOwnedContract = ownedContractValue;
					}
				}

				if (bestOwnedContract <= 40) {
					/*
					 * see if we find an available contract
					 */
					for(Iterator j = availableContracts.iterator(); 
							j.hasNext();) {
						AdContract availContract = (AdContract)j.next();
						final float availableContractValue = 
								activity.purchaseHandler.getAdRating(
								company.type, r.level, 
								r.slot, availContract, currMovie);
						
						if (availableContractValue >= 100) {
							// nothing
						}
						else if (availableContractValue >= 55 && 
								availableContractValue <= 85) {
							
							int resultUrgency;
							// Urgency is 80 when the owned options are very weak (best of 10 or
							// less) or there are at most two contracts, otherwise 50.
							if (bestOwnedContract <= 10 || 
									ownedContracts.size() <= 2) {
								resultUrgency = 80;
							}
							else {
								resultUrgency = 50;
							}
							final PlayerAction action = 
								PlayerAction.buyAd(availContract.adId);
							registry.setSuggestion(SuggestionType.IMPROVE_ADS_STOCK, 
									Suggestion.ofValue(resultUrgency, action));
							// Returns on the first match, so one buy is suggested per pass; the
							// fall-through below clears the suggestion when nothing qualifies.
							return;
						}
					}
				}
			}
		}
		
		registry.setSuggestion(SuggestionType.IMPROVE_ADS_STOCK, Suggestion.empty());
	}

	
	/*
	 * get each task with its priority
	 * put it into data
	 * sort it by priority
	 * select task pseudorandomly according to their priority
	 * persist the task until its over
	 */
	private void checkBankruptcy() {
		// Marks the company as finished; after that, chooseNextTask stops planning and only hands
		// out random tasks.
		if (company.isAudienceAbove(activity.gameState.station) || 
				company.isBankrupt()) {
			company.finished = true;
			Log.d(this.getClass().getName(), 
					"checkIfComputerOutOfGame - " +
					"Computer out of game: bankrupt or 0 points");
		}
	}
	
	/**
	 * Calls each planner in SuggestionType declaration order, and each refreshes its own registry
	 * entry; SCHED_BETTER_AD_LATER calls a planner that does nothing.
	 */
	private void runPlanners() {
		for(SuggestionType sugType : SuggestionType.values()) {
			switch(sugType) {
			case SCHED_BETTER_MOVIE:
				planBetterMovie();
				break;
			case SCHED_BETTER_AD_NOW:
				planBetterAdNow();
				break;
			case SCHED_BETTER_AD_LATER:
				planNothing();
				break;
			case IMPROVE_MOVIES_STOCK:
				planImproveMovies();
				break;
			case IMPROVE_ADS_STOCK:
				planImproveAds();
				break;
			case BUY_NEW_NEWS:
				planBuyNews();
				break;
			case REMOVE_OLD_NEWS:
				planRemoveOldNews();
				break;
			case NEED_MONEY_EMERGENCY:
				planEmergencyMoney();
				break;
			}
		}
	}
	
	/**
	 * A queued nextTask always wins. Otherwise a finished company wanders, and an active one plans
	 * and draws among the top suggestions.
	 */
	private void chooseNextTask() {
		if (nextTask != null) {
			currentTask = nextTask;
			nextTask = null;
		}
		else {
			
			if (company.finished) {
				currentTask = createRandomTask();
			}
			else {
				checkBankruptcy();				
				runPlanners();

				/*
				 * take the five most interesting tasks, and pick one
				 * at random give it a percentile chance of happening
				 */
				List suggestions = registry.sortedSuggestions();

				int totalProbability = 0;
				int priorityRange = 0;
				/*
				 * descending, take at most the first five 
				 */
				for(int i = 0; i < 5; i++) {
					if (suggestions.get(i) != null &&
							((Suggestion)suggestions.get(i)).value != 0 &&
							((Suggestion)suggestions.get(i)).value > 30) {
						totalProbability += ((Suggestion)suggestions.get(i)).value;
						priorityRange++;
					}
					else {
						break;
					}
				}
				
				if (totalProbability == 0) {
					currentTask = createRandomTask();
				}
				else {
					// Roulette over the summed values. With values 60 and 40 and rand in 0..99: 0
					// picks the first, 1 to 60 pick the second, and 61 to 99 fall through to the
					// first below.
					int rand = random.nextInt(totalProbability);
					if (totalProbability > 0) {
						int prioritySoFar = 0;
						for(int i = 0; i < priorityRange; i++) {
							if (rand - prioritySoFar <= 0) {
								currentTask = ((Suggestion)
										suggestions.get(i)).owner;
								return;
							}
							prioritySoFar += ((Suggestion)
									suggestions.get(i)).value;
						}
						
					}
					currentTask = ((Suggestion)suggestions.get(0)).owner;
				}
			}
		}
	}
	
	/**
	 * Game-loop entry point. When AppConfig disables the AI it does nothing; otherwise it keeps
	 * the current task or picks and stamps a new one, then runs one step of it.
	 */
	public void update() {
		if (AppConfig.isAiDisabled())
		{
			return;
		}
		
		// Any change of game day drops the task even in mid-walk, so stale plans for a past day
		// are not carried out.
		if (activity.gameState.station.balance.day != lastSeenWeek) {
			lastSeenWeek = activity.gameState.station.balance.day;
			resetTask(false);
		}
		
		if (currentTask != null) {
			dropStaleTask();
			runCurrentTask();
		}
		else {
			chooseNextTask();
			// Stamps the start minute that dropStaleTask and waitThenDrop measure elapsed time
			// from.
			currentTask.retries = activity.gameState.station.balance.minute;
			runCurrentTask();
		}
	}

	
	/*
	 * task runners
	 */
	
	

	private void dropStaleTask() {
		if (currentTask != null) {
			final SlotTime now = activity.gameState.station.balance;
			if (now.minute - currentTask.retries  > 
					SlotTime.slotsPerDay()*30) {
				resetTask(false);
			}
		}
	}

	/**
	 * Clears the current task; with idle set, unless AppConfig skips idling, it queues an idle of
	 * 3 to 7 minutes to run next.
	 */
	void resetTask(boolean idle) {
		currentTask = null;
		if (idle && 
				!AppConfig.skipsIdle()) {
			nextTask = PlayerAction.idleMinutes(3 + random.nextInt(5));
		}
	}
	
	/*
	 * location actions
	 */
	private void runCurrentTask() {
		if (currentTask != null) {
			switch(currentTask.type) {
			case WALK_RANDOMLY:
				tuneAndWatch();
				break;
			case SCHEDULE_MOVIES:
				scheduleMoviesTask();
				break;
			case SCHEDULE_AD:
				scheduleAdTask();
				break;
			case BUY_AD:
				ensureAdContractSigned();
				break;
			case BUY_MOVIE:
				ensureMoviePurchased();
				break;
			case BUY_ANTENNA:
				ensureAntennaPurchased();
				break;
			case BUY_NEWS:
				ensureNewsPurchased();
				break;
			case REMOVE_OLD_NEWS:
				ensureNewsRemoved();
				break;
			case IDLE_MINUTES:
				waitThenDrop();
				break;
			case HIRE_ANCHOR:
				hireAnchorTask();
				break;
			case FIRE_ANCHOR:
				fireAnchorTask();
				break;
			case GET_LOAN:
				requestLoanTask();
				break;
			case REPAY_LOAN:
				repayLoanTask();
				break;
			case SELL_ANTENNA:
				sellAntennaTask();
				break;
			case SELL_USEFUL_MOVIE:
			case SELL_USELESS_MOVIE:
				sellMovieTask();
				break;
			}
		}
	
	}
	
	/**
	 * Like the other runners below: walk toward the room until isRunningFor is true, then act once
	 * and end with a queued idle.
	 */
	private void sellMovieTask() {
		if (!isRunningFor(movieShopKey)) {
			tuneToSlot(movieShopKey);
		}
		else {
			sellMovieNow();
			resetTask(true);
		}
	}
	
	private void sellAntennaTask() {
		if (!isRunningFor(satelliteShopKey)) {
			tuneToSlot(satelliteShopKey);
		}
		else {
			sellAntenna();
			resetTask(true);
		}
	}

	private void repayLoanTask() {
		if (!isRunningFor(bossKey)) {
			tuneToSlot(bossKey);
		}
		else {
			repayLoan();
			resetTask(true);
		}
	}

	private void hireAnchorTask() {
		if (!isRunningFor(newsKey)) {
			tuneToSlot(newsKey);
		}
		else {
			hireAnchor();
			resetTask(true);
		}
	}

	private void requestLoanTask() {
		if (!isRunningFor(bossKey)) {
			tuneToSlot(bossKey);
		}
		else {
			requestLoan();
			resetTask(true);
		}
	}


	private void fireAnchorTask() {
		if (!isRunningFor(newsKey)) {
			tuneToSlot(newsKey);
		}
		else {
			fireAnchor();
			resetTask(true);
		}
	}


	/**
	 * Ends the idle once the elapsed game minutes pass minutes*slotsPerDay.
	 */
	private void waitThenDrop() {
		SlotTime now = activity.gameState.station.balance;
		if (now.minute - currentTask.retries > 
				currentTask.minutes*SlotTime.slotsPerDay()) {
			resetTask(false);
		}
	}

	/**
	 * First call starts the walk once the boss is not busy and records lastRunTime. Later calls
	 * wait until the boss stands on the target tile in the wanted in-room state, re-issuing the
	 * move if that state differs.
	 */
	private void tuneAndWatch() {
			if (currentTask.lastRunTime <= 0) {
				if (!company.boss.busy) {
					currentTask.lastRunTime = System.currentTimeMillis();
					tuneToChannel(currentTask.walkX, currentTask.walkY, 
							currentTask.allowDiagonal, true);
				}
			}
			else {
				GridPosition currChannel = company.boss.position;
				if (currChannel.getFrame() == currentTask.walkX && 
						currChannel.getTrack() == currentTask.walkY) {
					if (company.boss.isInRoom() != currentTask.allowDiagonal) {
						tuneToChannel(currentTask.walkX, currentTask.walkY, 
								currentTask.allowDiagonal, true);
					}
					else {
						// After arrival, deadline holds the wall-clock time of arrival, and the
						// task ends 5 seconds later.
						if (currentTask.deadline <= 0) {
							currentTask.deadline = System.currentTimeMillis();
						}
						else {
							if (currentTask.deadline + 5000 <= System.currentTimeMillis()) {
								resetTask(false);
							}
						}
					}
				}
			}
	}


	private void scheduleMoviesTask() {
		if (!isRunningFor(officeKey)) {
			tuneToSlot(officeKey);
		}
		else {
			// Within the first 5 units of each 60 in the slot index, the task waits while the
			// first planned cell after slot 0 is empty, and schedules on a later call.
			if (activity.gameState.station.balance.slotIndex() % 60 <= 5) {
				// this is a friendly hour. wait for new movies
				if (currentTask.movies != null) {
					final CellPosition firstCell = (CellPosition) currentTask.movies.get(0);
					if (firstCell != null && firstCell.slot > 0) {
						if (firstCell.left == null) {
							return;
						}
					}
				}
			}
			
			scheduleMovies();
			resetTask(true);
		}
	}
	
	private void scheduleAdTask() {
		if (!isRunningFor(officeKey)) {
			tuneToSlot(officeKey);
		}
		else {
			scheduleAd();
			resetTask(true);
		}
	}
	
	private void ensureMoviePurchased() {
		if (!isRunningFor(movieShopKey)) {
			tuneToSlot(movieShopKey);
		}
		else {
			buyMovie();
			resetTask(true);
		}
	}
	
	private void ensureNewsRemoved() {
		if (!isRunningFor(newsKey)) {
			tuneToSlot(newsKey);
		}
		else {
			removeNews();
			resetTask(true);
		}
	}

	
	private void ensureNewsPurchased() {
		if (!isRunningFor(newsKey)) {
			tuneToSlot(newsKey);
		}
		else {
			buyNews();
			resetTask(true);
		}
	}
	
	private void ensureAntennaPurchased() {
		if (!isRunningFor(satelliteShopKey)) {
			tuneToSlot(satelliteShopKey);
		}
		else {
			buyAntenna();
			resetTask(true);
		}
	}

	private void ensureAdContractSigned() {
		if (!isRunningFor(adShopKey)) {
			tuneToSlot(adShopKey);
		}
		else {
			signAdContract();
			resetTask(true);
		}
	}
	
	/**
	 * Removes today's ad at the target slot first, then adds the planned contract there when one
	 * is set, so the slot ends up holding only the new ad.
	 */
	private void scheduleAd() {
		final CellPosition targetCell = currentTask.ad;
		
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.OFFICE_SCHEDULE_REMOVE_TODAY_AD, 
		   targetCell.slot, 0);
		
		
		if (targetCell.right != null) {
			activity.gameState.gameEvents.enqueueRoomAction(new ResultCallback() {
				@Override
				public void onResult(EventWrapper extra) {
				}
			}, company.boss,
			ActionType.OFFICE_SCHEDULE_ADD_TODAY_ADVERTISEMENT, 
			targetCell.right.channel, targetCell.slot);
		}
	}

	
	/**
	 * Clears every planned slot before adding anything, so adds are not blocked by movies still in
	 * place. Then it adds each placement once: a 2-slot tape at slot 10 yields cells 10 and 11
	 * with startSlot 10, and only one add is sent.
	 */
	private void scheduleMovies() {
		for(Iterator<CellPosition> c = currentTask.movies.iterator();
				c.hasNext();) {
			CellPosition cPos = c.next();
			removeMovieFromSchedule(cPos);
		}


		int lastPlacement = -1;
		for(Iterator<CellPosition> c = currentTask.movies.iterator();
				c.hasNext();) {
			CellPosition cPos = c.next();
			// Only consecutive cells are compared, which matches planSchedule emitting each
			// placement's cells back to back.
			if (cPos.left != null && lastPlacement != cPos.left.startSlot) {
				lastPlacement = cPos.left.startSlot;
				addMovieToSchedule(cPos);
			}
		}

	}

	private void addMovieToSchedule(CellPosition cell) {
		if (cell.left != null) {
			activity.gameState.gameEvents.enqueueRoomAction(new ResultCallback() {

				@Override
				public void onResult(EventWrapper extra) {
				}
			}, company.boss,
					ActionType.OFFICE_SCHEDULE_ADD_TODAY_MOVIE, 
					cell.left.channel, cell.slot);
		}		
	}

	private void removeMovieFromSchedule(CellPosition cPos) {
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.OFFICE_SCHEDULE_REMOVE_TODAY_MOVIE, 
		   cPos.slot, 0);
	}

	/**
	 * The task's value carries the contract id chosen by planRemoveOldNews.
	 */
	private void removeNews() {
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.NEWS_REMOVE_NEWS, 
		   currentTask.value, 0);
	}

	
	/**
	 * The task's value carries the contract id chosen by planBuyNews.
	 */
	private void buyNews() {
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.NEWS_BUY_NEWS, 
		   currentTask.value, 0);
	}

	private void buyAntenna() {
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.SATELLITE_BUY_ANTENNA, 
		   currentTask.value, 0);
	}
	
	private void signAdContract() {
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.ADSHOP_SIGN_AD_CONTRACT, 
		   currentTask.value, 0);

	}
	
	/**
	 * The task's value is a tape id; blockbusters need their own purchase action type.
	 */
	private void buyMovie() {
		Tape movie = activity.gameState.spawnRules.findTape(currentTask.value);
		ActionType purchase = ActionType.MOVIESHOP_BUY_REGULAR_MOVIE;
		if (movie.definition.isBlockbuster) {
			purchase = ActionType.MOVIESHOP_BUY_BLOCKBUSTER_MOVIE;
		}
		
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, purchase, movie.tapeId, 0);
	}
	
	/**
	 * Same tape lookup and blockbuster split as buyMovie, using the sell actions.
	 */
	private void sellMovieNow() {
		Tape movie = activity.gameState.spawnRules.findTape(currentTask.value);
		ActionType purchase = ActionType.MOVIESHOP_SELL_REGULAR_MOVIE;
		if (movie.definition.isBlockbuster) {
			purchase = ActionType.MOVIESHOP_SELL_BLOCKBUSTER_MOVIE;
		}
		
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, purchase, movie.tapeId, 0);
	}
	
	private void sellAntenna() {
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.SATELLITE_SELL_ANTENNA, 
		   currentTask.value, 0);

	}

	
	/**
	 * Repaying is done through the generic talk action with the repay phrase code rather than its
	 * own action type.
	 */
	private void repayLoan() {
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.GENERIC_TALK, 
		   DialogPhrase.REPAY_LOAN.code, 0);
	}

	/**
	 * The task's value selects the station schedule entry to connect to the company's news.
	 */
	private void hireAnchor() {
		final ScheduleEntry anchorToSign = 
				activity.gameState.station.findEntry(currentTask.value);
		activity.gameState.gameEvents.enqueueConnectNews(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		},	company, anchorToSign);

	}
	
	/**
	 * Stamps the request time before enqueuing, which starts the three-minute quiet period in
	 * planEmergencyMoney.
	 */
	private void requestLoan() {
		lastLoanRequestTime = System.currentTimeMillis();
		activity.gameState.gameEvents.enqueueRoomAction(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company.boss, ActionType.GENERIC_TALK, 
		   DialogPhrase.I_NEED_A_LOAN.code, 0);
	}

	/**
	 * Disconnects the news entry found from the task's value, passing only its kind.
	 */
	private void fireAnchor() {
		final ScheduleEntry anchorToFire = 
				activity.gameState.station.findEntry(currentTask.value);
		// do fire
		activity.gameState.gameEvents.enqueueDisconnectNews(
				new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
			}
		}, company, anchorToFire.kind);
	}

	/**
	 * Every other call returns an idle of 3 to 7 minutes; the calls in between build a walk to a
	 * random tile on a random floor.
	 */
	private PlayerAction createRandomTask() {
		if (alternate) {
			alternate = false;
			return PlayerAction.idleMinutes(3 + random.nextInt(5));
		}
		else {
			alternate = true;
		}
		
		final int floorId;
		int locationId;
		boolean allowDiagonal;

		int numFloors = activity.gameState.station.broadcaster.rooms.size();
		int numLocations = activity.gameState.station.broadcaster.getTilesPerFloor();
		
		floorId = random.nextInt(numFloors);
		locationId = random.nextInt(numLocations);		
		allowDiagonal = false;
		
		// Values 51..99 pass, a 49% chance to try for a door instead: up to 10 random picks,
		// skipping elevator doors and rooms owned by another company.
		if (random.nextInt(100) > 50) {
			Floor floor = (Floor) activity.gameState.station.broadcaster.rooms.get(floorId); 
			List<RoomDoor> doors = floor.getRoomDoors();
			
			RoomDoor door = null;
			for(int i = 0; i < 10 && doors.size() > 0 && door == null; i++) {
				int randId = random.nextInt(doors.size());
				
				door = (RoomDoor)doors.get(randId);
				if (door != null) {
					if (door.doorType == BlockType.DOOR_ELEVATOR) {
						door = null;
					}
					else if (door.room.plot != null &&
							door.room.plot != company) {
						door = null;
					}
					
					if (door != null) {
						locationId = door.position.getTrack();
						// A door target sets allowDiagonal, which tuneAndWatch then checks against
						// the boss being inside a room.
						allowDiagonal = true;
						break;
					}
				}
			}
		}
				
		return PlayerAction.walkRandomly(floorId, locationId, allowDiagonal);
	}	

	/**
	 * Enqueues a move of the boss to (x, y). With wantsBlocking false, the move's completion
	 * callback clears currentTask.
	 */
	private void tuneToChannel(int x, int y, boolean diagonal,
			boolean wantsBlocking) {
		GridPosition toClimb = new GridPosition(x, y);
		activity.gameState.gameEvents.enqueueMove(new ResultCallback() {

			@Override
			public void onResult(EventWrapper extra) {
				if (!wantsBlocking) {
					resetTask(false);
				}
			}
		}, company.boss, toClimb, diagonal, false);
	}
	
	/**
	 * Issues a move only when the room exists and the boss is not already heading to its door, so
	 * repeated update calls do not flood the queue with moves.
	 */
	private void tuneToSlot(String key) {
		Room room = activity.gameState.fanMeter.findRoomByTypeId(key);
		if (room != null && !isTuned(room)) {
			tuneToChannel(room.door.position.getFrame(), room.door.position.getTrack(), 
					true, false);
		}
	}
}
