/*
 * Carries one company's full saved state between the save tables and the game model as a mutable
 * record with public fields. The constructor stores every argument straight into its field,
 * keeping the given arrays and lists themselves, so later changes through either reference are
 * shared. The lists are raw, so their element types are fixed only by the code that fills them.
 */
package co.jalvitix.bigbosstv.buildingdata;

import java.util.List;

/**
 * Raw company record as saved per match, together with the lists kept in the company child
 * tables. newsAnchorIds holds 3 ids (0 for an empty slot), possibleContracts 3 entries (null for
 * an empty slot) and rankPerSlotToday one rank per slot of the day.
 */
public class CompanyState {
    public int id;
    public int typeOrdinal;
    public RoomDefinition avatar;
    public int cash;
    public int loan;
    public boolean human;
    public int talksBossToday;
    public int[] newsAnchorIds;
    public List antennas;
    public List notes;
    public List schedules;
    public List newsTapes;
    public ContractData[] possibleContracts;
    public List usedNews;
    public List cashReceipts;
    public int audienceScore;
    public List dayEndScores;
    public boolean receivedFreeNews;
    /**
     * Should hold GameConstants.SLOTS_PER_DAY entries, which is 7, one per program slot of the
     * day.
     */
    public int[] rankPerSlotToday;
    public List scorePerSlot;
    public List dayEndBestAudience;
    public List endDayRevenue;
    public List endDayExpense;
    public List endDayCash;
    public boolean outOfGame;
    public int lastBankruptDay;

    /**
     * Many adjacent parameters share a type, so a swapped argument still compiles; keep callers in
     * step with this order.
     */
    public CompanyState(int id, int typeOrdinal, RoomDefinition avatar, int cash, int loan, boolean human, int talksBossToday,
            int[] newsAnchorIds, List antennas, List notes, List schedules, List newsTapes, ContractData[] possibleContracts,
            List usedNews, List cashReceipts, int audienceScore, List dayEndScores, boolean receivedFreeNews, int[] rankPerSlotToday,
            List scorePerSlot, List dayEndBestAudience, List endDayRevenue, List endDayExpense, List endDayCash, boolean outOfGame,
            int lastBankruptDay) {
        // Arguments are stored as given with no null checks, so a null list or array stays null in
        // the record.
        this.id = id;
        this.typeOrdinal = typeOrdinal;
        this.avatar = avatar;
        this.cash = cash;
        this.loan = loan;
        this.human = human;
        this.talksBossToday = talksBossToday;
        this.newsAnchorIds = newsAnchorIds;
        this.antennas = antennas;
        this.notes = notes;
        this.schedules = schedules;
        this.newsTapes = newsTapes;
        this.possibleContracts = possibleContracts;
        this.usedNews = usedNews;
        this.cashReceipts = cashReceipts;
        this.audienceScore = audienceScore;
        this.dayEndScores = dayEndScores;
        this.receivedFreeNews = receivedFreeNews;
        this.rankPerSlotToday = rankPerSlotToday;
        this.scorePerSlot = scorePerSlot;
        this.dayEndBestAudience = dayEndBestAudience;
        this.endDayRevenue = endDayRevenue;
        this.endDayExpense = endDayExpense;
        this.endDayCash = endDayCash;
        this.outOfGame = outOfGame;
        this.lastBankruptDay = lastBankruptDay;
    }
}
