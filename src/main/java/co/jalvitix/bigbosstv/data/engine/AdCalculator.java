/*
 * Every query looks up the company's schedule for a day and the placement covering a slot. A
 * placement's share and viewer arrays hold one entry per hour it spans, indexed from its
 * startSlot. Nothing is calculated here; the numbers are the ones AudienceCalculator stored.
 * countSuccessfulAirings is static and works from the schedules alone.
 */
package co.jalvitix.bigbosstv.data.engine;

import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;

/**
 * Reads the audience results that AudienceCalculator wrote into the placements: the share in
 * Placement.values and the viewers (in thousands) in Placement.counts.
 */
public class AdCalculator {

	private final TvStation station;

	public AdCalculator(TvStation station) {
		this.station = station;
	}

	/**
	 * Finds the movie placement covering the hour index of time on time.day, or null when there is
	 * none.
	 */
	private static Placement movieAt(Company company, SlotTime time) {
		DaySchedule schedule = company.getScheduleOfDay(time.day);
		return schedule.getPlacement(time.toHourIndex(), SlotType.MOVIE);
	}

	/**
	 * Share percent of the company's movie at that time; 0 without a movie.
	 */
	public int computeAudience(Company company, SlotTime time) {
		Placement p = movieAt(company, time);
		if (p == null) {
			return 0;
		}
		// The offset into the per-hour array: a movie starting at slot 2, read at hour index 4,
		// gives values[2].
		return p.values[time.toHourIndex() - p.startSlot];
	}

	/**
	 * Viewers, in thousands, of the company's movie at that time; 0 without a movie.
	 */
	public int computeAudienceLevel(Company company, SlotTime time) {
		Placement p = movieAt(company, time);
		if (p == null) {
			return 0;
		}
		return p.counts[time.toHourIndex() - p.startSlot];
	}

	public int computeViewers(Company company, SlotTime time) {
		return computeAudienceLevel(company, time);
	}

	/**
	 * True when the company's movie in that slot of today has started, which locks it.
	 */
	public boolean isOnAir(Company company, int slot) {
		// Uses station.balance.day as today, so slot is an hour index of the current day only.
		Placement p = company.getScheduleOfDay(station.balance.day).getPlacement(slot, SlotType.MOVIE);
		return p != null && p.locked;
	}

	/**
	 * Counts the successful airings of an ad contract from its signing time (since) up to, but
	 * not including, the given time.
	 */
	public static int countSuccessfulAirings(Company company, int adId, SlotTime since, SlotTime until) {
		int count = 0;
		// Walks every day from since.day to until.day inclusive, so since after until gives 0.
		// Only placements for this ad that are marked done are considered.
		for (int day = since.day; day <= until.day; day++) {
			DaySchedule schedule = company.getScheduleOfDay(day);
			for (Object o : schedule.ads) {
				Placement p = (Placement) o;
				if (p.channel != adId || !p.done) {
					continue;
				}
				SlotTime aired = schedule.getTimeOfSlot(p.startSlot, SlotType.AD);
				// An airing counts when since is before it and until is not before it, both judged
				// by SlotTime.isBefore.
				if (since.isBefore(aired) && !until.isBefore(aired)) {
					count++;
				}
			}
		}
		return count;
	}

	public static int countViewers(Company company, int adId, SlotTime since, SlotTime until) {
		// Returns the airing count, the same value as countSuccessfulAirings.
		return countSuccessfulAirings(company, adId, since, until);
	}
}
