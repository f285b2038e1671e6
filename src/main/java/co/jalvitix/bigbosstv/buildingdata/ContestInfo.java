/*
 * Holds one contest's saved state as a plain mutable record, keeping enum and company values as
 * ordinals.
 */
package co.jalvitix.bigbosstv.buildingdata;

/**
 * Raw contest record as saved per match. A winner ordinal below 0 means there is no winner.
 */
public class ContestInfo {
    /**
     * A contest type ordinal, so the saved value depends on its enum's constant order.
     */
    public int typeOrdinal;
    public boolean finished;
    public int contestDay;
    public int prizeValue;
    /**
     * Test with < 0 rather than == -1, since any negative value means there is no winner.
     */
    public int winnerCompanyOrdinal;

    public ContestInfo(int typeOrdinal, boolean finished, int contestDay, int prizeValue, int winnerCompanyOrdinal) {
        this.typeOrdinal = typeOrdinal;
        this.finished = finished;
        this.contestDay = contestDay;
        this.prizeValue = prizeValue;
        this.winnerCompanyOrdinal = winnerCompanyOrdinal;
    }
}
