/*
 * Holds a mutable frame/track pair used as a grid coordinate, with clamping and bounds checks
 * measured against a Show's episode count (frames) and year count (tracks).
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.data.model.catalog.Show;

public class GridPosition {
    private int frame;
    private int track;

    public GridPosition(int frame, int track) {
        set(frame, track);
    }

    public int getFrame() {
        return this.frame;
    }

    public int getTrack() {
        return this.track;
    }

    public void set(int f, int t) {
        this.frame = f;
        this.track = t;
    }

    /**
     * Lowers the track to at most type.year - 1, the last in-bounds track; it never raises it, so
     * a negative track stays negative.
     */
    public void clampTrack(Show type) {
        this.track = Math.min(this.track, type.year - 1);
    }

    // extendedTracks allows a track index past the last track
    public boolean isOutOfBounds(Show type, boolean extendedTracks) {
        // With type.episode 10 and type.year 4, (9,3) is inside, (9,4) is inside only with
        // extendedTracks, and (10,0) or (0,-1) is out either way.
        if (this.frame >= 0 && this.frame < type.episode && this.track >= 0) {
            if (this.track < type.year) {
                return false;
            }
            if (extendedTracks) {
                return false;
            }
        }
        return true;
    }

    public boolean sameAs(GridPosition other) {
        return this.frame == other.frame && this.track == other.track;
    }

    @Override
    public String toString() {
        return "[F:" + this.frame + ",T:" + this.track + "]";
    }
}
