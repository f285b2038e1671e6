/*
 * Models an award the station's companies compete for on one day. finish may run only once; it
 * picks a scoring rule by award type, each rule builds one score per company, and pickWinnerIndex
 * names the strict leader. A tie at the top gives TvChannel.NEUTRAL, while a null winner means not
 * finished or no rule for the type. fromRaw and toRaw convert to and from ContestInfo, using -1
 * for no winner.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.Award;
import co.jalvitix.bigbosstv.model.Genre;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.buildingdata.ContestInfo;

import java.util.List;

/**
 * Premio disputado pelos canais; o vencedor e calculado a partir da grade do dia do contest.
 */
public class Contest {

	public final Award type;
	/**
	 * Used as the day whose schedules are scored.
	 */
	public final int year;
	public final int duration;
	
	private boolean finished = false;
	private TvChannel winner = null;
	
	/**
	 * Reads only the first three scores, so fewer than three companies throws. Only a strict
	 * maximum wins: {5, 9, 3} gives 1, while {5, 9, 9} gives -1.
	 */
	private int pickWinnerIndex(int[] counts){
		
		int max0 = counts[0];
		int max1 = counts[1];
		int max2 = counts[2];
		
		int winnerIndex = -1;
		
		if(max0 > max1 && max0 > max2){
			// canal 0 vence
			winnerIndex = 0;
		} else if(max1 > max0 && max1 > max2){
			// canal 1 vence
			winnerIndex = 1;
		} else if(max2 > max1 && max2 > max0){
			winnerIndex = 2;
		} else {
			// empata
		}
		
		return winnerIndex;
		
	}
	
	/**
	 * Adds the contract's minAudienceKs for each ad placement marked done; placements not done
	 * score nothing.
	 */
	private TvChannel pickWinnerByViewers(TvStation s){
		
		int[] counts = new int[s.channels.length];
		
		for(int i = 0; i < s.channels.length; i++){
			
			int count = 0;
			Company c = s.channels[i];
			DaySchedule sch = c.getScheduleOfDay(this.year);
			
			for(Placement p : (List<Placement>)sch.ads){
				
				if(p.done){
					count += s.game.spawnRules.getAdContract(p.channel).info.minAudienceKs;
				}
			}
			
			counts[i] = count;
		}
		
		int winnerIndex = pickWinnerIndex(counts);	
		
		if(winnerIndex<0)
			return TvChannel.NEUTRAL;
		
		return s.channels[winnerIndex].type;
		
	}
	
	/**
	 * Scores each company by the sum of the first value of every news placement that day.
	 */
	private TvChannel pickWinnerByCount(TvStation s){
		
		int[] counts = new int[s.channels.length];
		
		for(int i = 0; i < s.channels.length; i++){
			
			int count = 0;
			Company c = s.channels[i];
			DaySchedule sch = c.getScheduleOfDay(this.year);
			
			for(Placement p : (List<Placement>)sch.news){
				
				count += p.values[0];
			}
			
			counts[i] = count;
		}
		
		int winnerIndex = pickWinnerIndex(counts);	
		
		if(winnerIndex<0)
			return TvChannel.NEUTRAL;
		
		return s.channels[winnerIndex].type;		
		
	}
	
	private TvChannel pickWinnerByGenre(TvStation s, Genre g, boolean any){

		int[] counts = new int[s.channels.length];
		
		for(int i = 0; i < s.channels.length; i++){
			
			int count = 0;
			Company c = s.channels[i];
			DaySchedule sch = c.getScheduleOfDay(this.year);
			
			for(Placement p : (List<Placement>)sch.movies){
				
				Tape t = s.game.spawnRules.getTape(p.channel);
				
				// With any set, every tape with episodes counts, and a matching genre counts as
				// well, which lets BEST_SERIES pass a null genre and rely on episodes. Each
				// counted tape adds quality times slotCount, for example 3 × 2 = 6.
				boolean equals = any && t.definition.episodes > 0;
						
				if(t.definition.genre == g)
					equals = true;
					
				if(!equals)
					continue;
				
				count += t.quality * t.definition.slotCount;
			}
			
			counts[i] = count;
		}
		
		int winnerIndex = pickWinnerIndex(counts);	
		
		if(winnerIndex<0)
			return TvChannel.NEUTRAL;
		
		return s.channels[winnerIndex].type;		
		
		
	}
	
	/**
	 * Scores the company's current schedule slots rather than the contest day, summing the
	 * durations of non-null entries.
	 */
	private TvChannel pickWinnerByTotal(TvStation s){
		
		int[] counts = new int[s.channels.length];
		
		for(int i = 0; i < s.channels.length; i++){
			
			int count = 0;
			Company c = s.channels[i];
			ScheduleEntry[] e = c.slots;
			
			for(ScheduleEntry ent : e)
				if(ent!=null)
					count += ent.duration;

			counts[i] = count;
		}
		
		int winnerIndex = pickWinnerIndex(counts);	
		
		if(winnerIndex<0)
			return TvChannel.NEUTRAL;
		
		return s.channels[winnerIndex].type;
		
	}
	
	public Contest(Award challenge, int year, int duration){
		
		if(challenge == null)
			throw new TaggedException(getClass().getName(), "BossContest - Type NULL");
		
		this.type = challenge;
		this.year = year;
		this.duration = duration;
	}
	
	private Contest(Award challenge, int year, int duration, boolean finished, TvChannel winner){
		
		if(challenge == null)
			throw new TaggedException(getClass().getName(), "BossContest - Type NULL");
		
		this.type = challenge;
		this.year = year;
		this.duration = duration;
		this.finished = finished;
		this.winner = winner;
	}

	/**
	 * A negative saved winner ordinal restores as no winner.
	 */
	public static Contest fromRaw(ContestInfo contest) {
		
		TvChannel win = null;
		
		if(contest.winnerCompanyOrdinal >= 0)
			win = TvChannel.values()[contest.winnerCompanyOrdinal];
		
		return new Contest(Award.values()[contest.typeOrdinal], contest.contestDay, contest.prizeValue, contest.finished, win);
	}
	
	public ContestInfo toRaw(){

		int win = -1;
		
		if(this.winner!=null)
			win = this.winner.ordinal();
		
		return new ContestInfo(this.type.ordinal(), this.finished, this.year, this.duration, win);
	}
	
	/**
	 * Throws on a second call. Award types without a case leave the winner null, although the
	 * contest is still marked finished.
	 */
	public void finish(TvStation s){
		
		if(this.finished)
			throw new TaggedException(getClass().getName(), "finishAndGenerateContestWinner - Contest already finished!!");
		
		this.finished = true;
		TvChannel result = null;
		
		switch(this.type){
		case BEST_CLASSIC:
			result = this.pickWinnerByGenre(s, Genre.CLASSIC, false);
			break;
		case BEST_DOCUMENTARY:
			result = this.pickWinnerByGenre(s, Genre.DOCUMENTARY, false);
			break;
		case BEST_HORROR:
			result = this.pickWinnerByGenre(s, Genre.HORROR, false);
			break;
		case BEST_NEWS_ANCHOR:
			result = this.pickWinnerByTotal(s);
			break;
		case BEST_NEWS_AUDIENCE:
			result = this.pickWinnerByCount(s);
			break;
		case BEST_SERIES:
			result = this.pickWinnerByGenre(s, null, true);
			break;
		case MOST_AD_VIEWERS:
			// viewers we serve ads to
			result = this.pickWinnerByViewers(s);
			break;
		default:
			break;
		
		}
		
		this.winner = result;
	}
	
	public TvChannel getWinner(){
		return this.winner;
	}
	
}
