/*
 * Keeps one ad contract's changing state (where it sits, its deadline, weeks elapsed and rating)
 * around a fixed template and id. It converts to and from a FloorRoom record for saving, and a new
 * contract starts in the pool through reset.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.buildingdata.FloorRoom;

public class AdContract{

    public final TapeTemplate info;
    public final int adId;
    public ShopKind location = ShopKind.POOL; // contract location
    public SlotTime deadline = null;
    public int weeksElapsed = 0;
    public int rating = 0;

    public AdContract(TapeTemplate info, int inAdId) {
        this.info = info;
        adId = inAdId;
        reset();
    }

    /**
     * Reads fields by position: col becomes the id, row the ShopKind ordinal, kind the deadline,
     * width the weeks elapsed and height the rating. An ordinal outside ShopKind throws
     * ArrayIndexOutOfBoundsException, and reordering ShopKind changes what saved data loads as.
     */
    public static AdContract fromData(FloorRoom data) {
        return new AdContract(data.info, data.col, ShopKind.values()[data.row], data.kind, data.width, data.height);
    }

    public FloorRoom toData() {
        return new FloorRoom(info, adId, location.ordinal(), deadline, weeksElapsed, rating);
    }

    private AdContract(TapeTemplate inTemplate, int inId, ShopKind inLocation, SlotTime inDeadline, int inWeeksElapsed, int inBonusValue) {
        info = inTemplate;
        adId = inId;
        location = inLocation;
        deadline = inDeadline;
        weeksElapsed = inWeeksElapsed;
        rating = inBonusValue;
    }

    public void reset() {
        rating = 0;
        weeksElapsed = 0;
        deadline = null;
        location = ShopKind.POOL;
    }
}
