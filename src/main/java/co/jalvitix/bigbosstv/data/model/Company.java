/*
 * Holds one broadcaster's state: cash with its ledger, ads, sponsor messages, per-day schedules,
 * contract tapes, audience counts and reputation. A new company takes the top-ranked channel
 * matching its program slot for its first ad. A saved one is rebuilt in two steps: fromRawData,
 * then applyRaw once every company is in the station, so the boss and schedule slots can be
 * resolved. toRaw flattens the state back into a CompanyState. Audience comes from the ads'
 * demand, lowered by reputation, and is stored per day and slot in one flat list.
 */
package co.jalvitix.bigbosstv.data.model;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.AudienceLevel;
import co.jalvitix.bigbosstv.model.Objective;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.action.AiPlayer;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.market.Contract;
import co.jalvitix.bigbosstv.buildingdata.CompanyState;
import co.jalvitix.bigbosstv.buildingdata.ContractData;
import co.jalvitix.bigbosstv.buildingdata.FloorInfo;
import co.jalvitix.bigbosstv.buildingdata.TilePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Estado de uma emissora: caixa, grade, anuncios, mensagens e reputacao.
 */
public class Company {
	
	private final static Random random = new Random(System.currentTimeMillis());

	public final int id;
	public final int[] avatarIds;
	public Employee boss;
	public TvChannel type;
	/**
	 * Changed through changeCompanyCash, which also adds a ledger entry for every type except
	 * INITIAL_CASH_LOAD.
	 */
	private int cash = 0;
	public int day = 0;
	public boolean hired = false;
	public int level = 0;
	public ScheduleEntry[] slots;
	public AiPlayer currentRoom;
	
	public final List<AdSlot> ads;
	public final List<Sponsor> messages;
	/**
	 * Holds one DaySchedule per day, with the list index equal to the day; getScheduleOfDay grows
	 * it on demand.
	 */
	private final List schedules;
	
	public final List<Contract> adTapes;
	public final Contract[] adSlots;
	public final List contestEntries;
	
	private final List cashEntries;
	
	public final List records;
	/**
	 * Flat list indexed by day times SLOTS_PER_DAY plus slot; positions never set read as 0.
	 */
	private final List audienceCounts;
   
	/**
	 * At 0 or below the company counts as bankrupt; under 125 it also lowers the audience level.
	 */
	public int reputation = 100;
	public boolean bankrupt = false;
	public boolean finished = false;
	
	public final List goalResults;
	public final List contests;
	public final List bonusEvents;
	public final List history;
	
	/**
	 * At 0 or below isAudienceAbove always returns false; -1 is the default.
	 */
	public int maxAudience = -1;
	
	/**
	 * Takes every collection as given, without copying; only fromRawData calls it.
	 */
	private Company(int id, TvChannel type, Employee boss, int cash, int day,
			boolean hired, int level, ScheduleEntry[] slots, List ads, List messages,
			List schedules, List adTapes, Contract[] adSlots,
			List contestEntries, List cash2,
			int reputation, List records, boolean bankrupt, List goalResults, List audienceCounts,
			List contests, List bonusEvents, List history, int[] avatarIds, boolean finished, int maxAudience) {
		super();
		this.id = id;
		this.type = type;
		this.boss = boss;
		this.cash = cash;
		this.day = day;
		this.hired = hired;
		this.level = level;
		this.slots = slots;
		this.ads = ads;
		this.messages = messages;
		this.schedules = schedules;
		this.adTapes = adTapes;
		this.adSlots = adSlots;
		this.contestEntries = contestEntries;
		this.cashEntries = cash2;
		this.reputation = reputation;
		this.records = records;
		this.bankrupt = bankrupt;
		this.goalResults = goalResults;
		this.audienceCounts = audienceCounts;
		this.contests = contests;
		this.bonusEvents = bonusEvents;
		this.history = history;
		this.avatarIds = avatarIds;
		this.finished = finished;
		this.maxAudience = maxAudience;
	}
	
	/**
	 * Starts with one level-1 ad, a welcome sponsor message and empty schedule and contract lists.
	 * The cash field stays at 0 here; initialCash is only handed to the welcome Sponsor.
	 */
	public Company(BossMainActivity a, TvChannel type, int newAdId, int bossId, int id, int initialCash, 
			ProgramEntry slot){
		
		this.type = type;
		this.id = id;
		
		this.boss = new Employee(this, type.anchorName, bossId);
		
		this.ads = new ArrayList();
		// pickChannel needs a non-empty list of channels for this slot, otherwise get(0) throws.
		this.ads.add(AdSlot.createFor(a, 1, newAdId, pickChannel(slot, a)));
		
		this.messages = new ArrayList();
		this.messages.add(new Sponsor(SlotTime.of(0, 0), "Hello, " + type.anchorName + "! Welcome to your new job!", "Cool Boss", initialCash));
		
		this.slots = new ScheduleEntry[3];
		
		this.schedules = new ArrayList(10);
		
		this.adTapes = new ArrayList();
		this.adSlots = new Contract[3];
		this.contestEntries = new ArrayList();
		this.cashEntries = new ArrayList();
		
		this.audienceCounts = new ArrayList();
		this.records = new ArrayList();
		
		this.goalResults = new ArrayList();
		this.contests = new ArrayList();
		this.bonusEvents = new ArrayList();
		this.history = new ArrayList();

		// One avatar id per daily slot, with -1 marking a slot that has none.
		this.avatarIds = new int[GameConstants.SLOTS_PER_DAY];
		for(int i = 0; i < avatarIds.length; i++)
			avatarIds[i] = -1;
		
	}
	
	private Channel pickChannel(ProgramEntry slot, BossMainActivity a) {
		
		List channels = a.statusTracker.channelsMatching(slot);
		
		// The list must not be empty. A channel replaces the pick only when its rank is above the
		// current one.
		Channel max = (Channel) channels.get(0);
		for(Channel c : (List<Channel>) channels)
			if(!c.jobRank.isAtMost(max.jobRank))
				max = c;
		
		return max;
		
	}
	
	public static Company create(BossMainActivity a, TvChannel type, int newAdId, int bossId, int id, int initialCash, 
			ProgramEntry slot){
		return new Company(a, type, newAdId, bossId, id, initialCash, slot);
	}
	
	/**
	 * Boss and schedule slots are left null here; applyRaw must be called afterwards, once every
	 * company exists in the station, to fill them in.
	 */
	public static Company fromRawData(CompanyState state) {
		
		// restore schedules
		List scheds = new ArrayList(10);
		for(FloorInfo s : (List<FloorInfo>) state.schedules){
			scheds.add(DaySchedule.fromDto(s));
		}
		
		// A placement with channel 0 is only logged; loading goes on.
		for(DaySchedule ds : (List<DaySchedule>) scheds)
			for(Placement p : (List<Placement>) ds.ads)
				if(p.channel == 0)
					Log.d(Company.class.getName(), "buildFromRawData_stage1 - ERRO, ad tape id = 0");
		
		List ctapes = new ArrayList();
		for(ContractData data : (List<ContractData>) state.newsTapes){
			ctapes.add(Contract.fromData(data));
		}
		
		// restore contract slots
		Contract[] cslots = new Contract[3];
		// The array has three places, so more than three saved contracts throw
		// ArrayIndexOutOfBoundsException; fewer leave the rest null.
		for(int i = 0; i < state.possibleContracts.length; i++)
			cslots[i] = Contract.fromData(state.possibleContracts[i]);
		
		List ccash = new ArrayList();
		for(TilePosition entry : (List<TilePosition>) state.cashReceipts)
			ccash.add(CashEntry.fromRaw(entry));

		// Arguments are matched by position to the private constructor's parameters, and the
		// channel type is restored from its ordinal.
		Company c = new Company(state.id, TvChannel.values()[state.typeOrdinal], null, state.cash, state.loan, 
				state.human, state.talksBossToday, null, state.antennas, state.notes, scheds, ctapes, cslots, 
				state.usedNews, ccash, state.audienceScore, state.dayEndScores, state.receivedFreeNews, state.dayEndBestAudience, state.scorePerSlot, state.endDayRevenue, 
				state.endDayExpense, state.endDayCash, state.rankPerSlotToday, state.outOfGame, state.lastBankruptDay);

		return c;
		
	}

	/**
	 * Reads the flat index day*SLOTS_PER_DAY+slot; an index past the end returns 0 instead of
	 * throwing, so days never recorded count as no audience.
	 */
	public int getAudienceCount(int day, int slot) {
		int res = day * GameConstants.SLOTS_PER_DAY + slot;
		if(res >= audienceCounts.size())
			return 0;
		return (int) audienceCounts.get(res);
	}

	/**
	 * Sums each ad's demand, the channel's size times 0.5 for level 1, 0.75 for level 2 and 1
	 * otherwise; a level-1 ad on a channel of 400 plus a level-3 ad on one of 300 gives 200 + 300
	 * = 500.
	 */
	public int computeAudience(BossMainActivity a) {

		int value = 0;

		for(AdSlot ad : (List<AdSlot>)ads)
			value += ad.getCost(a);

		return value;
		
	}
	
	/**
	 * Returns the first ad whose adId equals the channel's id, or null when none matches.
	 */
	public AdSlot findAdFor(Channel other) {
		
		AdSlot ads2 = null;
		for(Object o : ads){
			AdSlot v = (AdSlot) o;
			if(v.adId == other.id){
				ads2 = v;
				break;
			}
		}
		
		return ads2;
		
	}
	
	public CompanyState toRaw(){
		
		// Empty schedule slots are saved as id 0.
		int[] slotIds = new int[this.slots.length];
		for(int i = 0; i < this.slots.length; i++){
			
			if(this.slots[i]!=null){
				slotIds[i] = this.slots[i].id;
			}
			
		}
		
		List flsetch = new ArrayList();
		for(int i = 0; i < this.schedules.size(); i++){
			flsetch.add(((DaySchedule)this.schedules.get(i)).toDto());
		}
		
		List contractData = new ArrayList();
		for(int i = 0; i < this.adTapes.size(); i++){	
			contractData.add(((Contract)this.adTapes.get(i)).toData());
		}
		
		// Empty contract places stay null in the saved array.
		ContractData[] slotData = new ContractData[this.adSlots.length];
		for(int i = 0; i < this.adSlots.length; i++){
			Contract tape = this.adSlots[i];
			if(tape != null)
				slotData[i] = tape.toData();
		}
		
		List viewersTape = new ArrayList();
		for(int i = 0; i < this.contestEntries.size(); i++){	
			viewersTape.add(this.contestEntries.get(i));
		}
		
		List cash = new ArrayList();
		for(int i = 0; i < this.cashEntries.size(); i++){
			cash.add(((CashEntry)this.cashEntries.get(i)).toRaw());
		}

		List msgs = new ArrayList();
		for(Sponsor m : (List<Sponsor>)this.messages){
		
			// Only unread messages are saved, the same ones countActiveMessages counts.
			if(!m.read)
				msgs.add(m);
			
		}
		
		// ads, records, audienceCounts and the other plain lists are passed here without copying.
		return new CompanyState(id, type.ordinal(), boss.toRaw(), getCash(), day,
				hired, level, slotIds, ads, msgs, flsetch, contractData,
				slotData, viewersTape, cash, reputation, records, bankrupt, 
				avatarIds, audienceCounts,
				goalResults, contests, bonusEvents, history, finished, maxAudience);
		
	}

	/**
	 * Employee.fromRawData looks the boss's company up in s.channels and throws when it is absent,
	 * so s must already hold every company. Each saved slot id is then resolved through
	 * s.findEntry, keeping the saved order.
	 */
	public void applyRaw(CompanyState l, TvStation s) {
		
		this.boss = Employee.fromRawData(l.avatar, s);
		
		ScheduleEntry[] ds = new ScheduleEntry[l.newsAnchorIds.length];
		int count = 0;

		for(int i : l.newsAnchorIds){

			ds[count]=s.findEntry(i);
			count++;
		}

		this.slots = ds;
	}

	/**
	 * Expenses must be zero or negative and income zero or positive, otherwise a TaggedException
	 * is thrown before cash changes. An expense of -500 lowers cash by 500 and adds a ledger
	 * entry; +500 as an expense throws.
	 */
	public void changeCompanyCash(SlotTime slice, TransactionType fm, int amount) {

		if(amount > 0 && fm.isExpense){
			throw new TaggedException(getClass().getName(), "changeCompanyCash - Charging positive value");
		}
		if(amount < 0 && !fm.isExpense){		
			throw new TaggedException(getClass().getName(), "changeCompanyCash - Adding a negative value");		
		}
		this.cash += amount;

		if(fm!=TransactionType.INITIAL_CASH_LOAD){
			this.cashEntries.add(new CashEntry(slice, fm, amount));
		}
		
	}
	
	/**
	 * True only when maxAudience is positive and the station's balance day is strictly above it.
	 */
	public boolean isAudienceAbove(TvStation s){

		if(this.maxAudience > 0 && s.balance.day > this.maxAudience)
			return true;
		
		return false;
	}
	
	/**
	 * Reads reputation alone; the bankrupt field is not consulted.
	 */
	public boolean isBankrupt(){
		return this.reputation <= 0;
	}
	
	public int getCash() {
		return this.cash;
	}
	
	/**
	 * Counts unread messages, the same set toRaw saves.
	 */
	public int countActiveMessages(){

		int count = 0;
		for(Sponsor s : (List<Sponsor>)messages)			
			if(!s.read)
				count++;
		
		return count;
	}
	
	/**
	 * Reputation under 75 keeps 70% of the audience, under 125 keeps 85%, and 125 or more keeps
	 * all of it. For example 800 with reputation 100 becomes 680, HIGH_AUDIENCE; with reputation
	 * 50 it becomes 560, MID_AUDIENCE.
	 */
	public AudienceLevel computeAudienceLevel(BossMainActivity a){
		
		int possibleAudience = computeAudience(a);
		
		// reputacao baixa reduz a audiencia
		
		if(this.reputation < 75){
			possibleAudience = (int) (possibleAudience*0.7f);
		} else if(this.reputation < 125){
			possibleAudience = (int) (possibleAudience*0.85f);
		}
		
		if(possibleAudience <= 250){
			return AudienceLevel.LOW_AUDIENCE;
		} else if(possibleAudience <= 650){
			return AudienceLevel.MID_AUDIENCE;
		} else
			return AudienceLevel.HIGH_AUDIENCE;
	}
	
	/**
	 * Pads the list with zeros up to the target index, so set never runs past the end; a negative
	 * position makes set throw.
	 */
	public void setAudienceCount(int frame, int track, int count){
		
		int pos = GameConstants.SLOTS_PER_DAY * frame + track;
		
		while(pos >= this.audienceCounts.size())
			this.audienceCounts.add(0);
		
		this.audienceCounts.set(pos, count);
		
	}
	
	/**
	 * Appends a DaySchedule for each missing day up to the requested one, so the list index equals
	 * the day; the check throws if a stored schedule's day does not match its index. A negative
	 * day makes get throw.
	 */
	public DaySchedule getScheduleOfDay(int day){
		
		while(day >= this.schedules.size()){
			this.schedules.add(new DaySchedule(this.schedules.size()));
		}
	
		DaySchedule sched = (DaySchedule) this.schedules.get(day);
		
		if(sched.day != day){
			throw new TaggedException(getClass().getName(), "getScheduleOfDay - Pau no algoritmo");
		}
		
		return sched;
		
	}

	/**
	 * Returns a new list of ledger entries whose slot time falls on the given day; it is empty
	 * when none match.
	 */
	public List getCashEntriesOf(int day){
		
		List res = new ArrayList();
		
		for(CashEntry e : ((List<CashEntry>)this.cashEntries))
			if(e.owner.day == day)
				res.add(e);
		
		return res;
	}
	
	/**
	 * False when the configured target is negative or the objective is SURVIVE_DAYS; otherwise
	 * true once the balance day is strictly past the target.
	 */
	public boolean isProfitable(TvStation s){
		
		int target = s.config.programSlot.slot;
		
		if(target<0)
			return false;

		if(s.config.programSlot.program == Objective.SURVIVE_DAYS)
			return false;
		
		return s.balance.day > target;
	}
	
}
