/*
 * Turns tape, schedule, reputation and ad data into audience figures for one station.
 * estimateAudience gives a quick 0 to 90 percent estimate for a tape at an hour.
 * computeMoviePlacement scores every channel's movie in a slot, weights those scores per contest
 * by each channel's ad level, and writes the given company's share and rate into a placement.
 * computeContractPlacement derives its figure from the company's ad contracts instead. All three
 * draw on the same multiplier helpers, the genre-by-time table and the company's total ad cost,
 * and the two compute methods lock the placement they fill.
 */
package co.jalvitix.bigbosstv.data.engine;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.Genre;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.engine.tables.AudienceTable;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;
import co.jalvitix.bigbosstv.market.Contract;
import co.jalvitix.bigbosstv.market.Tape;

import java.util.List;
import java.util.Random;

public class AudienceCalculator {

	private final TvStation station;
	private final AudienceTable table;
	private BossMainActivity activity;
	/**
	 * Shared by every instance and seeded from the clock; movieScore draws nextInt(11) from it,
	 * giving a jitter factor between 0.95 and 1.05.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	public AudienceCalculator(BossMainActivity activity, TvStation station) {
		this.activity = activity;
		this.station = station;
		this.table = new AudienceTable();
	}

	/**
	 * Rows of the table are genre ordinals, and the result scales the score multiplicatively.
	 */
	private double genreFactor(Genre genre, int hour) {
		// The hour is mapped to a time bucket, which picks the table column.
		int slotTime = SlotTime.fromHourIndex(hour);
		return this.table.factors[genre.ordinal()][slotTime];
	}

	/**
	 * Returns 1.0 for genre ordinal 1. Otherwise it is 0.8, plus 0.2 when no earlier slot today
	 * holds a placement whose channel equals this tape id, plus 0.2 when yesterday's movie in the
	 * same slot did, so the result lies between 0.8 and 1.2. Example: shown earlier today and in
	 * this slot yesterday gives 0.8 + 0.0 + 0.2 = 1.0.
	 */
	private double tapeFactor(Company company, int slotId, Tape tape,
			DaySchedule daySchedule) {
		if (tape.definition.genre.ordinal() == 1) {
			return 1.0;
		}
		
		boolean dayRepeat = false;

		for (Placement placement : daySchedule.movies) {
			// Only placements starting before slotId count, so the current placement itself does
			// not mark a repeat.
			if (placement.startSlot < slotId && placement.channel == tape.tapeId) {
				dayRepeat = true;
			}
		}

		double dayFactor = dayRepeat ? 0.0 : 0.2;
		
		double weekFactor = 0.0;
		
		// Day 0 has no previous day to look up.
		if (station.balance.day > 0) {
			
			DaySchedule lastDaySchedule = company
					.getScheduleOfDay(station.balance.day - 1);
			
			Placement lastDayMovie = lastDaySchedule.getPlacement(slotId,
					SlotType.MOVIE);
			
			if (lastDayMovie != null && lastDayMovie.channel == tape.tapeId) {
				weekFactor = 0.2;
			}
		}
		
		return dayFactor + 0.8 + weekFactor;
	}

	/**
	 * Requires a news placement at slotId. Its first count is compared with the total ad cost: at
	 * or above it gives 1.1, zero or below gives 0.9, and in between the factor scales linearly,
	 * e.g. 500 against 1000 gives 0.9 + 0.5 × 0.2 = 1.0. With no ad cost and a non-negative count
	 * the first branch wins, so there is no division by zero.
	 */
	private double newsFactor(Company company, int slotId,
			DaySchedule daySchedule) {

		double factor = 0.9;
		
		Placement newsPlacement = daySchedule
				.getPlacement(slotId, SlotType.NEWS);
		
		double audience = newsPlacement.counts[0];
		
		int adAudience = totalAdCost(company);
		
		if (audience >= adAudience) {
			factor = 1.1;
		} else if (audience > 0.0) {
			factor = 0.9 + audience / adAudience
					* 0.20000000298023224;
		}
		return factor;
	}

	/**
	 * Product of all movie multipliers, including the random jitter. Example: rating 66 gives 0.2
	 * + 1.0 = 1.2, and quality 85 gives 0.15 + 0.85 = 1.0.
	 */
	private double movieScore(Company company, Tape tape, int slotId,
			DaySchedule daySchedule, int hour) {

		double score = 1.0;
		
		score *= genreFactor(tape.definition.genre, hour);
		score *= (0.2 + tape.definition.rating / 66.0);
		score *= (0.15 + tape.quality / 100.0);
		score *= companyMultiplier(company);
		score *= newsFactor(company, slotId, daySchedule);
		score *= (0.95 + random.nextInt(11) / 100.0);
		score *= tapeFactor(company, slotId, tape, daySchedule);
		
		return score;
	}

	/**
	 * Share of viewers watching at an hour: nonzero only from 18 to 24, peaking at 1.0 for 21. The
	 * range check makes the default branch unreachable.
	 */
	private float audiencePercentByHour(int hour) {
		
		if (hour >= 18 && hour < 25) {
			switch (hour) {
			case 18:
			case 24:
				return 0.6f;
			case 19:
				return 0.75f;
			case 20:
				return 0.9f;
			case 21:
				return 1f;
			case 22:
				return 0.85f;
			case 23:
				return 0.7f;
			default:
				throw new TaggedException(this.getClass().getName(),
						"getAudiencePercentByHour - unreachable code");
			}
		} else {
			return 0.0f;
		}
	}

	/**
	 * Sum of getCost over all company ads; 0 when the company has none.
	 */
	private int totalAdCost(Company company) {
		
		int result = 0;
		
		for (AdSlot ad : company.ads) {
			result = ad.getCost(this.activity) + result;
		}
		
		return result;
	}

	private AdSlot findAd(Company company, Channel contest) {
		return company.findAdFor(contest);
	}

	/**
	 * Reputation is offset by 100 and clamped to [-100, 200], so the result lies in [0.95, 1.1].
	 * Example: reputation 160 gives 1 + 60/2000 = 1.03.
	 */
	private double companyMultiplier(Company company) {
		
		double value = (company.reputation - 100.0);
		
		if (value < -100.0) {
			value = -100.0;
		}
		
		if (value > 200.0) {
			value = 200.0;
		}
		
		double result = 1.0 + value / 2000.0;
		
		return result;
	}

	/**
	 * Returns an integer percent from 0 to 90, and 0 for a null tape or an hour outside 18 to 24.
	 * Unlike movieScore it skips the news, repeat and random factors, halves the product and caps
	 * it just under 0.9. Example: all factors 1.0 at hour 21 gives 0.5, so 50.
	 */
	public int estimateAudience(Tape tape, Company company, int hour) {
		
		if (tape == null) {
			return 0;
		}
		
		double score = 1.0;
		
		score *= genreFactor(tape.definition.genre, hour);
		score *= (0.2 + tape.definition.rating / 66.0);
		score *= (0.15 + tape.quality / 100.0);
		
		score *= companyMultiplier(company);
		score *= audiencePercentByHour(hour);
		score /= 2.0;
		
		if (score > 0.8999999761581421) {
			score = 0.8999999761581421;
		}
		
		int percent = (int) (score * 100.0);
		return percent;
	}

	/**
	 * Sets the company's figures for this slot in placement: counts gets its summed ad share and
	 * values gets that sum as a percentage of the total ad cost.
	 */
	public void computeMoviePlacement(Tape tape, Company company,
			Placement placement, int slotId) {
		
		placement.locked = true;
		
		int hour = SlotTime.toHour(slotId);
		
		// ownScore is only a per-channel temporary; ownChannelIndex stays 0 when company has no
		// movie at this slot.
		int ownScore = 0;
		int ownChannelIndex = 0;
		int[] movieScores = new int[station.channels.length];
		
		for (int i0 = 0; i0 < station.channels.length; i0++) {
			
			Company c = station.channels[i0];
			
			DaySchedule channelDaySchedule = c
					.getScheduleOfDay(station.balance.day);
			
			Placement channelMovie = channelDaySchedule.getPlacement(slotId,
					SlotType.MOVIE);
			
			if (channelMovie != null) {
				Tape channelMovieTape = station.game.spawnRules
						.getTape(channelMovie.channel);

				// The movie score is weighted again by the tape's rating and truncated to an int.
				ownScore = (int) (this.movieScore(c, channelMovieTape,
						slotId, channelDaySchedule, hour) * channelMovieTape.definition.rating);

				if (c == company)
					ownChannelIndex = i0;
				
				movieScores[i0] = ownScore;
			} else {
				movieScores[i0] = 0;
			}
			
		}

		List contests = this.activity.statusTracker.channelsMatching(
				this.activity.gameState.station.config);

		float[][] weights = new float[contests.size()][station.channels.length];
		
		float[][] weightedContests = new float[contests.size()][station.channels.length];
		
		for (int x = 0; x < contests.size(); x++) {
			
			Channel contest = (Channel) contests.get(x);
			
			for (int y = 0; y < station.channels.length; y++) {
				
				Company tvChannel = station.channels[y];
				
				AdSlot adSlot = findAd(tvChannel, contest);
				
				if (adSlot != null) {
					// Example: ad level 3 gives 0.3 + 0.9 = 1.2. Channels with no ad for the
					// contest keep weight 0, so their weighted score is 0.
					float brandWeight = adSlot.level / 10f + 0.9f;
					weights[x][y] = brandWeight;
				}
				
				weightedContests[x][y] = movieScores[y] * weights[x][y];
			}
		}

		// Offset of this slot within a multi-slot placement; it must fall inside counts and
		// values.
		int columnIndex = slotId - placement.startSlot;
		int[] ownShares = new int[contests.size()];
		
		int totalScore = 0;
		
		for (int i2 = 0; i2 < contests.size(); i2++) {
			
			Channel eachContest = (Channel) contests.get(i2);
			
			float[] contestWeights = weightedContests[i2];
			// Starting at 60 keeps the denominator at 60 plus the weights, which damps shares when
			// few channels compete; each addition is truncated to int.
			int mySegmentPercent = 60;
			
			for (int i3 = 0; i3 < station.channels.length; i3++) {
				mySegmentPercent = (int) (mySegmentPercent + contestWeights[i3]);
			}

			if (mySegmentPercent <= 0) {
				ownShares[i2] = 0;
			} else {
				// Example: own weighted score 40 with one rival at 40 gives 40 / (60 + 80) ≈
				// 0.286.
				float totalScorePercent = contestWeights[ownChannelIndex]
						/ mySegmentPercent;
				
				float audiencePercent = audiencePercentByHour(hour);
				
				AdSlot channelAd = findAd(company, eachContest);
				
				int adCost = 0;
				if (channelAd != null) {
					adCost = channelAd.getCost(this.activity);
				}

				// Share of the contest's ad cost earned at this hour, e.g. 1000 × 0.286 × 1.0 =
				// 285 at hour 21.
				int adShare = (int) (adCost * (totalScorePercent * audiencePercent));
				ownShares[i2] = adShare;
				
				totalScore += adShare;
			}
		}

		int totalCost = totalAdCost(company);
		
		int audienceRate = 0;
		// Guards the division; with no ad cost the rate stays 0.
		if (totalCost > 0) {
			audienceRate = (int) (100.0f * totalScore / totalCost);
		}

		placement.counts[columnIndex] = totalScore;
		placement.values[columnIndex] = audienceRate;
	}

	/**
	 * Fills the first column of placement from the company's ad contracts. Each non-null
	 * contract's payout is scaled by the hours elapsed, the sum is mapped to an audience figure,
	 * and the share is that percent of the total ad cost.
	 */
	public void computeContractPlacement(SlotTime slotTime, Company company,
			Placement placement) {
		
		int contractPayoutSummed = 0;
		
		for (Contract contract : company.adSlots) {
			if (contract != null) {
				int slotPayout;
				// Contracts starting on an earlier day pay nothing for this slot
				if (contract.station.day < slotTime.day) {
					slotPayout = 0;
				} else {
					int startHour = contract.station.hour();
					int currentHour = slotTime.hour();
					
					// Drops 0.15 per hour after the contract's start hour, with a floor of 0.4: 2
					// hours later gives 0.7, and 4 or more gives 0.4. A current hour earlier than
					// the start hour yields a factor above 1.
					double slotPayoutFactor = 1.0 - (currentHour - startHour) * 0.15;
					if (slotPayoutFactor < 0.4) {
						slotPayoutFactor = 0.4;
					}
					
					slotPayout = (int) (slotPayoutFactor * contract.payout);
				}
				contractPayoutSummed += slotPayout;
			}
		}
		
		int adCost = totalAdCost(company);
		
		// A summed payout of 12000 maps to 30; the result is truncated to int.
		int audience = (int) (contractPayoutSummed / 12000.0f * 30.0);
		
		// Example: ad cost 2000 at audience 30 gives a share of 600.
		int share = (int) (adCost * audience / 100.0f);
		
		placement.locked = true;
		placement.counts[0] = share;
		placement.values[0] = audience;
	}
}
