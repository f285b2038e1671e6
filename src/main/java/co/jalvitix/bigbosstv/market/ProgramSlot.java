/*
 * A fixed record of one program slot's timing and placement, with a per-genre flag array that can
 * still be changed.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.model.Genre;

public class ProgramSlot {
    public final int index;
    public final int startTime;
    public final int endTime;
    public final int channel;
    public final int week;
    public final boolean repeats;
    public final int length;
    /**
     * Sized to the number of Genre constants, one entry per genre and all false at first; only the
     * reference is final, not the contents.
     */
    public final boolean[] genreFlags = new boolean[Genre.values().length];

    public ProgramSlot(int inIndex, int inStartSlot, int inEndSlot, int inChannel, int inWeek, boolean inRepeat, int inLength) {
        index = inIndex;
        startTime = inStartSlot;
        endTime = inEndSlot;
        channel = inChannel;
        week = inWeek;
        repeats = inRepeat;
        length = inLength;
    }
}
