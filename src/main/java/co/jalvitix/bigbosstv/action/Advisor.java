package co.jalvitix.bigbosstv.action;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.market.Tape;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Gives the AI estimates about ratings, schedules and available tapes.
 * All queries answer 0 or null when there is no match or the game is finished.
 */
public class Advisor {

	private final Random random;
	private final BossMainActivity activity;

	public Advisor(BossMainActivity activity) {
		// Seeded from the clock, so the rating noise differs between runs.
		this.random = new Random(System.currentTimeMillis());
		this.activity = activity;
	}
	
	/**
	 * @param offset day offset from the current day
	 * @param i slot
	 */
	public float getAdRating(TvChannel c, int offset, int i, AdContract contract, Tape p) {
		if(activity.gameState.station == null || activity.gameState.finished)
			return 0;
		
		final Company oPlayerChannel = activity.gameState.station.getChannel(c);
		// A rating of 0 makes rate 0. The float division then yields Infinity, or NaN for 0
		// viewers, rather than throwing.
		final float ratePercent = getMovieRating(c, offset, i, p) / 100f;
		final float rate = oPlayerChannel.computeAudience(activity) * ratePercent;
		
		// Example: 500 viewers, audience 10000, rating 50 gives rate 5000, which returns 10.
		return (100f * contract.info.minAudienceKs) / rate;//contract viewers as a percentage of the expected audience
	}
	
	/**
	 * Estimated rating (0-100, with a little noise) of a tape in a slot; without a tape the scheduled movie is used.
	 * @param nbDaysFromCurrent day offset from the current day
	 */
	public int getMovieRating(TvChannel tv, int nbDaysFromCurrent, int i, Tape tape) {
		if(activity.gameState.station == null || activity.gameState.finished)
			return 0;
		
		final Company c = activity.gameState.station.getChannel(tv);
		final DaySchedule day = getDaySchedule(tv, nbDaysFromCurrent);
		
		if(tape == null) {
			// Without a tape, uses the movie placed in slot i of that day's schedule.
			Placement placement = day.getPlacement(i, SlotType.MOVIE);
			if(placement != null)
				tape = activity.gameState.spawnRules.findTape(placement.channel);
		}
		
		if(tape == null)
			return 0;
		
		// The noise is -3..+3. The result is then clamped, so base 99 plus 3 returns 100.
		final int rate = activity.gameState.audienceModel.estimateAudience(tape, c, SlotTime.toHour(i)) + random.nextInt(7) - 3;
		if(rate < 0)
			return 0;
		else if(rate > 100)
			return 100;
		else
			return rate;
	}

	/**
	 * Returns null when there is no match or the game is finished.
	 */
	public DaySchedule getDaySchedule(TvChannel tv, int nbDaysFromCurrent) {
		if(activity.gameState.station == null || activity.gameState.finished)
			return null;
		
		final Company intendedUser = activity.gameState.station.getChannel(tv);
		
		return activity.gameState.stateHolder.getSchedule(intendedUser, nbDaysFromCurrent);
	}
	
	public List getAvailableMovies() {
		if(activity.gameState.station == null || activity.gameState.finished)
			return null;
		
		// Movies, getTapes(false), come before commercials, getTapes(true), in the result.
		final List movieFilters = activity.gameState.spawnRules.getTapes(false),
				commercials = activity.gameState.spawnRules.getTapes(true);
		final List<Tape> candidates = new ArrayList<Tape>();
		
		candidates.addAll(movieFilters);
		candidates.addAll(commercials);
		
		// A new list is built on each call.
		return candidates;
	}
	
	public List getOwnedMovies(TvChannel tv) {
		if(activity.gameState.station == null || activity.gameState.finished)
			return null;
		
		return activity.gameState.spawnRules.getTapesFor(tv);
	}
	
	public List getAvailableAdContracts() {
		if(activity.gameState.station == null || activity.gameState.finished)
			return null;
		
		return activity.gameState.spawnRules.adsAt(ShopKind.AD_SHOP);
	}
	
	public List getOwnedAdContracts(TvChannel tv) {
		if(activity.gameState.station == null || activity.gameState.finished)
			return null;
		
		// Looks up tapes by the channel's company field, not by the channel itself.
		return activity.gameState.spawnRules.adsAt(tv.company);
	}
}
