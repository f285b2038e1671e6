/*
 * Immutable value object: every field is final and takes the constructor argument of the same name
 * unchanged. There are no checks, so a null jobPosition or inconsistent day values are kept as
 * given.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.JobRank;

/**
 * One played match as kept in the played matches table.
 */
public class PlayedMatchInfo {
    public final int matchId;
    public final int cityId;
    public final JobRank jobPosition;
    public final boolean finished;
    public final boolean victory;
    public final int rlMinutes;
    public final int lastDay;
    public final int endDay;
    public final int endTimeMinutes;

    /**
     * Arguments follow field order. Several ints sit side by side, so callers must keep lastDay,
     * endDay and endTimeMinutes in this order.
     */
    public PlayedMatchInfo(int matchId, int cityId, JobRank jobPosition, boolean finished, boolean victory, int rlMinutes,
            int lastDay, int endDay, int endTimeMinutes) {
        this.matchId = matchId;
        this.cityId = cityId;
        this.jobPosition = jobPosition;
        this.finished = finished;
        this.victory = victory;
        this.rlMinutes = rlMinutes;
        this.lastDay = lastDay;
        this.endDay = endDay;
        this.endTimeMinutes = endTimeMinutes;
    }
}
