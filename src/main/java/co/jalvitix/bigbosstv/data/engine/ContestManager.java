/*
 * Keeps one current contest in station.newsFeed and earlier ones in station.sponsors, both looked
 * up by year. setCurrentContest picks a random Award, archives any current contest and installs
 * the new one. getContest checks the current contest first, then the archive, and returns null
 * when neither matches. countContestsWon and getContestType read winners through getContest.
 */
package co.jalvitix.bigbosstv.data.engine;

import co.jalvitix.bigbosstv.model.Award;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.Contest;
import co.jalvitix.bigbosstv.data.model.TvStation;

import java.util.Iterator;
import java.util.Random;

public class ContestManager {
	
	private TvStation station;

	public ContestManager(TvStation station) {
		this.station = station;
	}
	
	/**
	 * Every contest starts with a reward of 10000.
	 */
	private Contest createContest(Award type, int year) {
		int defaultRewardShekels = 10000;
		return new Contest(type, year, defaultRewardShekels);
	}

	public int countContestsWon(TvChannel tvChannel) {
		
		int count = 0;
		
		// Each day index before the current day is looked up as a contest year.
		for (int i0 = 0; i0 < station.balance.day; i0++) {
			
			Contest contest = getContest(i0);
			
			if (contest != null && contest.getWinner() == tvChannel) {
				count++;
			}
		}

		return count;
	}

	public void setCurrentContest(int year) {
		// Select a random contest
		Random random = new Random(System.currentTimeMillis());
		
		int index = random.nextInt(Award.values().length);
		
		Award contestType = Award.values()[index];
		
		if (contestType == null) {
			throw new TaggedException(this.getClass().getName(),
					"generateAndSetAsCurrentContest - Null contest type");
		}

		Contest currentContest = createContest(contestType, year);
		
		// Save previous contest if we have one
		if (station.newsFeed != null) {
		   // The outgoing contest is archived before being replaced, so getContest can still find
		   // it by year.
		   station.sponsors.add(station.newsFeed);
		}

		// set the given contest as the current contest
		station.newsFeed = currentContest;
	}

	public Contest getContest(int year) {
		
		if (station.newsFeed == null || station.newsFeed.year != year) {
			
			for (Iterator iterator = station.sponsors.iterator(); iterator
					.hasNext();) {
				Contest contest = (Contest) iterator.next();
				if (contest.year == year) {
					return contest;
				}
			}

			return null;
		} else {
			return station.newsFeed;
		}
	}

	public TvChannel getContestType(int year) {
		Contest contest = getContest(year);
		// Winner of that year's contest, or null when there is none.
		return contest == null ? null : contest.getWinner();
	}
}
