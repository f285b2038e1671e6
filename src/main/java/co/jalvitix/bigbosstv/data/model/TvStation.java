/*
 * Builds, saves and restores the broadcasting state of a match: the channel companies, tape and ad
 * pools, anchor schedule, building and id counters. A new match goes through create, which fills
 * the pools first so createChannels can hand cheap tapes and ads to each channel, then builds the
 * building and schedules the first movie. A saved match comes back in two steps: restore rebuilds
 * channels, contests, counters and config from a CityFloor, and restoreFrom must follow to rebuild
 * the schedule, building and shops, which restore leaves null. toData writes the same fields back.
 */
package co.jalvitix.bigbosstv.data.model;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.action.AiPlayer;
import co.jalvitix.bigbosstv.building.Building;
import co.jalvitix.bigbosstv.building.BuildingFactory;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.buildingdata.AnchorInfo;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.buildingdata.CompanyState;
import co.jalvitix.bigbosstv.buildingdata.ContestInfo;
import co.jalvitix.bigbosstv.buildingdata.FlagList;
import co.jalvitix.bigbosstv.buildingdata.FloorList;
import co.jalvitix.bigbosstv.buildingdata.TileList;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.market.AdShop;
import co.jalvitix.bigbosstv.market.ContractGenerator;
import co.jalvitix.bigbosstv.market.MovieShop;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.market.TapeDefinition;
import co.jalvitix.bigbosstv.market.TapeTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TvStation
{
    public final String callSign;
    /**
     * The channel kind the player runs; the company whose type equals it is set up as the primary,
     * hired channel.
     */
    public final TvChannel type;
    /**
     * Positional: restoreFrom pairs channels[i] with data.grid[i], so order and length must match
     * the saved grid.
     */
    public Company[] channels;
    public Building broadcaster;
    public Contest newsFeed = null;
    /**
     * Raw list that holds Contest objects; toData casts each element to Contest.
     */
    public List sponsors = new ArrayList();
    /**
     * The four counters below back the nextXxxId methods and are saved and restored, so ids keep
     * rising across reloads.
     */
    private int commercialCounter = 0;
    private int programCounter = 0;
    private int breakCounter = 0;
    public List<ScheduleEntry> schedule = new ArrayList();
    /**
     * The shops start bound to this station, but the restoring constructor overwrites them with
     * null until restoreFrom replaces them.
     */
    public AdShop adSlots = new AdShop(this);
    public MovieShop moviePool = new MovieShop(this, false);
    public MovieShop seriesPool = new MovieShop(this, true);
    public SlotTime balance = SlotTime.of(0, 0);
    public long elapsedTime = 0;
    public final ContractGenerator stats = new ContractGenerator();
    public final MatchController game;
    public boolean pendingSetup = false;
    public int pendingCount = 0;
    /**
     * Starts at 70000, so the first nextTapeId call returns 70001.
     */
    private int tapeCounter = 70000;
    private int adCounter = 0;
    /**
     * Settings picked for the city and job rank; initPrimaryChannel and initSecondaryChannel read
     * starting health, cash and loans from it.
     */
    public final ProgramEntry config;
    public int stationId;
    public String title = null;

    /**
     * Used by create; the pools, channels and building are filled in afterwards by the static
     * helpers.
     */
    private TvStation(int stationId, MatchController game, String name, TvChannel channelType, ProgramEntry config)
    {
        this.stationId = stationId;
        this.game = game;
        callSign = name;
        type = channelType;
        this.config = config;
    }

    /**
     * Used by restore, which passes null for the building, shops, schedule and title; the
     * constructor body overwrites the field initializers, so those fields stay null until
     * restoreFrom runs.
     */
    private TvStation(int stationId, MatchController game, String callSign, TvChannel type, Building broadcaster, Company[] channels, boolean pendingSetup, SlotTime balance, long elapsedTime, AdShop adSlots, MovieShop moviePool, MovieShop seriesPool, List schedule, String title, int tapeCounter, int adCounter, int commercialCounter, int programCounter, int breakCounter, List sponsors, Contest newsFeed, ProgramEntry config)
    {
        this.stationId = stationId;
        this.game = game;
        this.callSign = callSign;
        this.type = type;
        this.broadcaster = broadcaster;
        this.channels = channels;
        this.pendingSetup = pendingSetup;
        this.balance = balance;
        this.elapsedTime = elapsedTime;
        this.adSlots = adSlots;
        this.moviePool = moviePool;
        this.seriesPool = seriesPool;
        this.schedule = schedule;
        this.title = title;
        this.tapeCounter = tapeCounter;
        this.adCounter = adCounter;
        this.commercialCounter = commercialCounter;
        this.programCounter = programCounter;
        this.breakCounter = breakCounter;
        this.sponsors = sponsors;
        this.newsFeed = newsFeed;
        this.config = config;
    }

    /**
     * Maps CityFloor fields by position: sizeX is the station id, id the TvChannel ordinal, parent
     * the balance, rowCount to depth the five counters, and sizeY the config id. Returns null for
     * null data.
     */
    public static TvStation restore(CityFloor data, MatchController game)
    {
        if (data == null) {
            return null;
        }
        Company[] channels = new Company[data.grid.length];
        for (int i = 0; i < data.grid.length; i++) {
            channels[i] = Company.fromRawData(data.grid[i]);
        }
        List contests = new ArrayList(data.extras.size() + 5);
        Iterator it = data.extras.iterator();
        while (it.hasNext()) {
            contests.add(Contest.fromRaw((ContestInfo) it.next()));
        }
        Contest newsFeed = Contest.fromRaw(data.flags);
        ProgramEntry cfg = game.activity.gameManager.setupById(data.sizeY);


        return new TvStation(data.sizeX, game, data.name, TvChannel.values()[data.id], null, channels, false, data.parent, 0L, null, null, null, null, null, data.rowCount, data.colCount, data.widthHint, data.heightHint, data.depth, contests, newsFeed, cfg);
    }

    public static TvStation create(MatchController game, String name, TvChannel type, City c, JobRank rank)
    {
        Show gameCity = game.activity.statusTracker.showForCity(c);
        ProgramEntry cfg = game.activity.statusTracker.scheduleFor(gameCity, rank);

        game.activity.updateLayout(gameCity.year, gameCity.episode);
        // With no stored matches the last id may be 0 or negative; the result is forced up to at
        // least 1, e.g. last id -1 gives 0, then 1.
        int nextId = game.activity.dynamicDatabase.companyStore.getLastMatchId() + 1;
        if (nextId <= 0) {
            nextId = 1;
        }
        TvStation station = new TvStation(nextId, game, name, type, cfg);
        game.initServices(station);

        // Order matters: the pools must be filled before createChannels draws cheap tapes and ads
        // from them, the schedule before assignDefaultNews searches it, and the channels before
        // the players, building and first movie use them.
        createMovieTapes(station);
        createAdSlots(station);
        loadSchedule(station);
        createChannels(game.activity, station);
        initPlayers(station, game.activity);

        station.broadcaster = BuildingFactory.buildBuilding(game.activity, station);
        assignDefaultNews(station);
        scheduleFirstMovie(station);
        station.startBroadcast();

        // Uses the day of the starting balance.
        game.cameraRig.setCurrentContest(station.balance.day);
        return station;
    }

    private static void createChannels(BossMainActivity activity, TvStation station)
    {
        // Java evaluates these arguments left to right, so each Company.create takes one fresh id
        // from each counter: from zero, RED gets 1 for all four, YELLOW 2 and BLUE 3.
        station.channels = new Company[]{Company.create(activity, TvChannel.RED_TV, station.nextAdId(), station.nextCommercialId(), station.nextProgramId(), station.nextBreakId(), station.config), Company.create(activity, TvChannel.YELLOW_TV, station.nextAdId(), station.nextCommercialId(), station.nextProgramId(), station.nextBreakId(), station.config), Company.create(activity, TvChannel.BLUE_TV, station.nextAdId(), station.nextCommercialId(), station.nextProgramId(), station.nextBreakId(), station.config)};
        Company[] companyArr = station.channels;
        int length = companyArr.length;
        for (int i = 0; i < length; i++) {
            Company channel = companyArr[i];
            if (channel.type == station.type) {
                initPrimaryChannel(channel, station);
            } else {
                initSecondaryChannel(channel, station);
            }
            // Every channel, primary or not, receives three cheap movies and one cheap signed ad.
            fillCheapSlots(channel, station);
            initAdShop(channel, station);
        }
    }

    /**
     * The ad is placed in the ad shop, signed for the channel by id, then moved to the channel's
     * company. If both searches in randomCheapAdTape fail it returns null, and the first field
     * write throws a NullPointerException.
     */
    private static void initAdShop(Company channel, TvStation station)
    {
        AdContract ad = randomCheapAdTape(station);
        ad.location = ShopKind.AD_SHOP;
        station.adSlots.signContract(channel, ad.adId);
        ad.location = channel.type.company;
    }

    /**
     * Takes the first movie and ad found at the active channel's company, which come from
     * fillCheapSlots and initAdShop, and fills day 0: the movie from slot 0 over its slotCount,
     * and the ad twice, at positions 0 and 1 for one slot each. If either list is empty, nothing
     * is scheduled.
     */
    private static void scheduleFirstMovie(TvStation station)
    {
        Company active = station.getActiveChannel();
        List<Tape> movieCandidates = station.game.spawnRules.tapesAt(active.type.company, true, false);
        List<AdContract> adCandidates = station.game.spawnRules.adsAt(active.type.company);
        if (movieCandidates.size() == 0 || adCandidates.size() == 0) {
            return;
        }
        Tape movie = (Tape) movieCandidates.get(0);
        AdContract ad = (AdContract) adCandidates.get(0);
        Placement movieSlot = new Placement(SlotType.MOVIE, movie.tapeId, 0, movie.definition.slotCount, null);
        Placement ad1 = new Placement(SlotType.AD, ad.adId, 0, 1, ad.deadline);
        Placement ad2 = new Placement(SlotType.AD, ad.adId, 1, 1, ad.deadline);
        DaySchedule today = active.getScheduleOfDay(0);
        today.addPlacement(movieSlot);
        today.addPlacement(ad1);
        today.addPlacement(ad2);

    }

    /**
     * Gives an AiPlayer to every channel that is not hired; after create only the primary channel
     * is hired.
     */
    public static void initPlayers(TvStation station, BossMainActivity activity)
    {
        Company[] companyArr = station.channels;
        int length = companyArr.length;
        for (int i = 0; i < length; i++) {
            Company channel = companyArr[i];
            if (!channel.hired) {
                channel.currentRoom = new AiPlayer(activity, channel);
            }
        }
    }

    /**
     * randomCheapMovie can return null, in which case setting location throws a
     * NullPointerException.
     */
    private static void fillCheapSlots(Company channel, TvStation station)
    {
        for (int i = 0; i < 3; i++) {
            randomCheapMovie(station).location = channel.type.company;
        }
    }

    private static void assignDefaultNews(TvStation station)
    {
        Company[] companyArr = station.channels;
        int length = companyArr.length;
        for (int i = 0; i < length; i++) {
            Company channel = companyArr[i];
            // Every channel gets the same ScheduleEntry object, or null when no unowned world
            // entry exists.
            channel.slots[0] = findWorldNews(station);
        }
    }

    /**
     * Picks the unowned WORLD entry with the lowest order; the strict comparison keeps the first
     * seen on ties, so orders 5, 3, 3 select the first 3.
     */
    private static ScheduleEntry findWorldNews(TvStation station)
    {
        ScheduleEntry best = null;
        for (ScheduleEntry entry : (List<ScheduleEntry>) station.schedule) {
            if (entry.kind == NewsType.WORLD && entry.channel == null) {
                if (best == null || best.order > entry.order) {
                    best = entry;
                }
            }
        }
        return best;
    }

    private static void initSecondaryChannel(Company channel, TvStation station)
    {
        // Health comes from config.priority, with 6 more for the boss named as YELLOW_TV's anchor.
        channel.boss.health = station.config.priority;
        channel.hired = false;
        if (channel.boss.name.equals(TvChannel.YELLOW_TV.anchorName)) {
            channel.boss.health += 6;
        }
        // Cash is config.order thousands, e.g. order 200 gives 200000; a loan of genreId thousands
        // is added only when genreId is positive.
        channel.changeCompanyCash(null, TransactionType.INITIAL_CASH_LOAD, station.config.order * 1000);
        if (station.config.genreId > 0) {
            channel.changeCompanyCash(SlotTime.of(0,0), TransactionType.INCOME_NEW_LOAN_TAKEN, station.config.genreId * 1000);
        }
    }

    private static void initPrimaryChannel(Company channel, TvStation station)
    {
        // The boss takes the station's call sign as its name.
        channel.boss.name = station.callSign;
        channel.boss.health = station.config.kind;
        channel.hired = true;
        // Starting cash is config.audience thousands, and a loan of duration thousands is added
        // only when duration is positive.
        channel.changeCompanyCash(null, TransactionType.INITIAL_CASH_LOAD, station.config.audience * 1000);
        if (station.config.duration > 0) {
            channel.changeCompanyCash(null, TransactionType.INCOME_NEW_LOAN_TAKEN, station.config.duration * 1000);
        }
    }

    /**
     * fromRecord leaves each entry's channel null, so every loaded entry is a candidate for
     * findWorldNews.
     */
    private static void loadSchedule(TvStation station)
    {
        Iterator it = station.game.activity.gameManager.anchorInfos.iterator();
        while (it.hasNext()) {
            AnchorInfo profile = (AnchorInfo) it.next();
            station.schedule.add(ScheduleEntry.fromRecord(profile));
        }
    }

    /**
     * Contract ids run from 100 in template order; the first startingYellowAds contracts go to the
     * yellow company with deadline SlotTime.ofSlot(0, 5), and all of them, those included, are
     * added to the ad shop.
     */
    private static void createAdSlots(TvStation station)
    {
        List list = new ArrayList();
        int yellowSlots = 0;
        int tapeIndex = 100;
        Iterator it = station.game.activity.gameManager.adTemplates.iterator();
        while (it.hasNext()) {
            TapeTemplate adDef = (TapeTemplate) it.next();
            AdContract contract = new AdContract(adDef, tapeIndex);
            if (yellowSlots < AppConfig.startingYellowAds()) {
                contract.location = ShopKind.YELLOW_COMPANY;
                contract.deadline = SlotTime.ofSlot(0, 5);
                yellowSlots++;
            }
            list.add(contract);
            tapeIndex++;
        }
        station.adSlots.addContracts(list);
    }

    /**
     * Special definitions are skipped. Blockbusters are numbered from 11000 into the series pool
     * and the rest from 3000 into the movie pool, e.g. blockbuster then regular gives 11000 and
     * 3000. The yellow allotment counts both kinds in definition order.
     */
    private static void createMovieTapes(TvStation station)
    {
        int movieId = 3000;
        int seriesId = 11000;
        int yellowSlots = 0;
        Iterator it = station.game.activity.gameManager.tapeDefinitions.iterator();
        while (it.hasNext()) {
            TapeDefinition movieDef = (TapeDefinition) it.next();
            if (!movieDef.isSpecial) {
                int tid;
                if (movieDef.isBlockbuster) {
                    tid = seriesId;
                    seriesId++;
                } else {
                    tid = movieId;
                    movieId++;
                }
                Tape tape = new Tape(movieDef, tid);
                if (yellowSlots < AppConfig.startingYellowTapes()) {
                    tape.location = ShopKind.YELLOW_COMPANY;
                    yellowSlots++;
                }
                if (tape.definition.isBlockbuster) {
                    station.seriesPool.tapes.add(tape);
                } else {
                    station.moviePool.tapes.add(tape);
                }
            }
        }
    }

    /**
     * Makes up to 500 random draws and returns the first tape priced at 55000 or less; otherwise
     * logs and returns null.
     */
    private static Tape randomCheapMovie(TvStation station)
    {
        for (int i = 0; i < 500; i++) {
            Tape tape = station.moviePool.pickRandomPoolTape();
            if (tape.definition.price <= 55000) {
                return tape;
            }
        }
        Log.d(TvStation.class.getName(), "getRandomCheapMovieTapeFromPool - Failed to find movie tape!!");
        return null;
    }

    /**
     * The first pass of up to 200 draws wants grade 1 or lower and a minimum audience of 20 or
     * less; the second drops the grade test and allows up to 40.
     */
    private static AdContract randomCheapAdTape(TvStation station)
    {
        for (int i = 0; i < 200; i++) {
            AdContract contract = station.game.spawnRules.randomAd();
            if (contract.info.grade > 1) {
                continue;
            } else if (contract.info.minAudienceKs <= 20) {
                return contract;
            }
        }
        // No ideal ad found, accept a somewhat more expensive one
        for (int i = 0; i < 200; i++) {
            AdContract contract = station.game.spawnRules.randomAd();
            if (contract.info.minAudienceKs <= 40) {
                return contract;
            }
        }
        Log.d(TvStation.class.getName(), "getRandomCheapAdTapeFromPool - Failed to find ad tape!!");
        return null;
    }

    /**
     * Needs the building and shops to exist, so it works only after create or after restore
     * followed by restoreFrom. Arguments are laid out so restore reads each value back from the
     * same field.
     */
    public CityFloor toData()
    {
        FloorList bd = this.broadcaster.saveState();
        CompanyState[] stateArr = new CompanyState[this.channels.length];
        for (int i = 0; i < this.channels.length; i++) {
            stateArr[i] = this.channels[i].toRaw();
        }
        TileList adSlotData = this.adSlots.toData();
        FlagList movieSlotData = this.moviePool.toData();
        FlagList seriesSlotData = this.seriesPool.toData();
        List raw = new ArrayList();
        Iterator it = this.schedule.iterator();
        while (it.hasNext()) {
            ScheduleEntry session = (ScheduleEntry) it.next();
            raw.add(session.toRecord());
        }
        List sponsorData = new ArrayList();
        for (Contest ct : (List<Contest>) this.sponsors) {
            sponsorData.add(ct.toRaw());
        }
        ContestInfo newsFeedRaw = null;
        if (this.newsFeed != null) {
            newsFeedRaw = this.newsFeed.toRaw();
        }

        return new CityFloor(this.callSign, this.type.ordinal(), bd, stateArr, this.balance, adSlotData, movieSlotData, seriesSlotData, raw, null, this.tapeCounter, this.adCounter, this.commercialCounter, this.programCounter, this.breakCounter, sponsorData, newsFeedRaw, this.stationId, this.config.id);
    }

    /**
     * Linear search returning the first entry with this id, or null.
     */
    public ScheduleEntry findEntry(int id)
    {
        Iterator it = this.schedule.iterator();
        while (it.hasNext()) {
            ScheduleEntry session = (ScheduleEntry) it.next();
            if (session.id == id) {
                return session;
            }
        }
        return null;
    }

    public void restoreFrom(BossMainActivity activity, CityFloor data)
    {
        this.schedule = new ArrayList();
        Iterator it = data.items.iterator();
        // The schedule is rebuilt first so each entry resolves its owner against the channels
        // restore already built.
        while (it.hasNext()) {
            AnchorInfo r = (AnchorInfo) it.next();
            this.schedule.add(ScheduleEntry.fromRecordFor(r, this));
        }
        // Channel state is applied by index, so data.grid must list channels in the same order as
        // this.channels.
        for (int ci = 0; ci < this.channels.length; ci++) {
            CompanyState cd = data.grid[ci];
            this.channels[ci].applyRaw(cd, this);
        }
        this.broadcaster = Building.create(activity, data.list, this);
        Company[] companyArr = this.channels;
        int length = companyArr.length;
        for (int i = 0; i < length; i++) {
            Company company = companyArr[i];
            // Avatars are set after the building is rebuilt, again pairing channels and saved grid
            // by index.
            company.boss.setRoomAvatar(data.grid[i].avatar, this);
        }
        this.adSlots = AdShop.fromData(data.bonus, this);
        this.moviePool = MovieShop.fromData(data.first, this);
        this.seriesPool = MovieShop.fromData(data.second, this);
    }

    /**
     * Returns the first channel of that type, or null if none.
     */
    public Company getChannel(TvChannel t)
    {
        Company[] companyArr = this.channels;
        int length = companyArr.length;
        for (int i = 0; i < length; i++) {
            Company c = companyArr[i];
            if (c.type == t) {
                return c;
            }
        }
        return null;
    }

    public void startBroadcast()
    {
        for (Company channel : this.channels) {
            RoomDoor exit = this.game.fanMeter.getRoomDoor(channel.type, FloorKind.BOSS);
            // Each boss starts at track -5, which isOutOfBounds rejects, then walks to its
            // channel's BOSS floor door.
            channel.boss.position = new GridPosition(0, -5);
            channel.boss.moveTo(exit.position, true, true);
            boolean isPrimary = channel.type == this.type;
            GridPosition bossStart = AppConfig.bossStartPosition();
            boolean pilotMode = AppConfig.isPilotMode();
            // Only the primary boss is moved and snapped to the configured start position, and
            // only when one is set and pilot mode is off.
            if (isPrimary && bossStart != null && !pilotMode) {
                channel.boss.moveTo(bossStart, false, false);
                channel.boss.position.set(bossStart.getFrame(), bossStart.getTrack());
            }
        }
    }

    // Raises the channel's reputation by up to 2 (capped at 300) and takes the
    // same amount from the other channels over at most five rounds.
    public void adjustShare(TvChannel t)
    {
        boolean found = false;
        int bump = 0;
        Company[] companyArr = this.channels;
        int length = companyArr.length;
        int i = 0;
        // Finds the first channel of type t. At 300 or more it counts as found but bump stays 0,
        // so nothing is taken from the others.
        while (true) {
            if (i >= length) {
                break;
            }
            Company c = companyArr[i];
            if (c.type != t) {
                i++;
            } else if (c.reputation >= 300) {
                found = true;
                break;
            } else {
                bump = Math.min(2, 300 - c.reputation);
                c.reputation += bump;
                found = true;
                break;
            }
        }
        if (!found) {
            return;
        }
        int burnRounds = 0;
        // A round takes one point from each other channel with positive reputation, even past
        // bump: with bump 1 and two such channels, both lose 1 and bump ends at -1. If every other
        // channel is at 0, the loop returns after five empty rounds.
        while (bump > 0) {
            int burnRounds2 = burnRounds + 1;
            if (burnRounds >= 5) {
                return;
            }
            Company[] companyArr2 = this.channels;
            int length2 = companyArr2.length;
            for (int i2 = 0; i2 < length2; i2++) {
                Company other = companyArr2[i2];
                if (other.type != t && other.reputation > 0) {
                    bump--;
                    other.reputation--;
                }
            }
            burnRounds = burnRounds2;
        }
    }

    /**
     * Returns the first hired channel, or null if none is hired.
     */
    public Company getActiveChannel()
    {
        Company[] companyArr = this.channels;
        int length = companyArr.length;
        for (int i = 0; i < length; i++) {
            Company c = companyArr[i];
            if (c.hired) {
                return c;
            }
        }
        return null;
    }

    /**
     * Increments before returning, so each call yields a new id one higher than the last.
     */
    public int nextTapeId()
    {
        this.tapeCounter++;
        return this.tapeCounter;
    }

    public int nextAdId()
    {
        this.adCounter++;
        return this.adCounter;
    }

    public int nextCommercialId()
    {
        this.commercialCounter++;
        return this.commercialCounter;
    }

    public int nextProgramId()
    {
        this.programCounter++;
        return this.programCounter;
    }

    public int nextBreakId()
    {
        this.breakCounter++;
        return this.breakCounter;
    }

    /**
     * The game counts as paused once the match goal is complete.
     */
    public boolean isPaused()
    {
        return game.activity.adManager.isComplete();
    }
}
