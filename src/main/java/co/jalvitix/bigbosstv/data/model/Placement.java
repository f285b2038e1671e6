/*
 * One scheduled run of a program type: it covers length consecutive slots from startSlot and keeps
 * counts and values arrays with one cell per slot. DaySchedule stores these in its per-type lists,
 * and fromDto and toDto convert to and from TileInfo.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.buildingdata.TileInfo;
import co.jalvitix.bigbosstv.model.SlotType;

public class Placement {
    public final SlotType type;
    public final int startSlot;
    public final int length;
    public final int[] counts;
    public final int[] values;
    public final SlotTime startTime;
    public final int channel;
    /**
     * A locked placement is refused by DaySchedule.removePlacement.
     */
    public boolean locked = false;
    public boolean done = false;

    /**
     * Both per-slot arrays start zeroed, and a negative length makes the array allocation throw.
     */
    public Placement(final SlotType type, final int channel, final int startSlot, final int lenght, final SlotTime startTime) {
        this.type = type;
        this.channel = channel;
        this.startSlot = startSlot;
        this.length = lenght;
        this.startTime = startTime;
        this.counts = new int[lenght];
        this.values = new int[lenght];
    }

    private Placement(final SlotType type, final int startSlot, final int length, final int[] counts, final int[] values, final SlotTime startTime, final int channel, final boolean locked, final boolean done) {
        this.type = type;
        this.startSlot = startSlot;
        this.length = length;
        this.counts = counts;
        this.values = values;
        this.startTime = startTime;
        this.channel = channel;
        this.locked = locked;
        this.done = done;
    }

    /**
     * dto.x is read as a SlotType ordinal, so an out-of-range value throws; the dto's arrays are
     * kept by reference, not copied.
     */
    public static Placement fromDto(final TileInfo dto) {
        return new Placement(SlotType.values()[dto.x], dto.y, dto.z, dto.items, dto.slots, dto.category, dto.count, dto.locked, dto.hidden);
    }

    public TileInfo toDto() {
        return new TileInfo(this.type.ordinal(), this.startSlot, this.length, this.counts, this.channel, this.locked, this.values, this.startTime, this.done);
    }
}
