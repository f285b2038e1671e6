/*
 * Describes one tile by x, y and z. The item array, count and locked flag can change, while the
 * category, hidden flag and slot array are fixed after construction. Both arrays are stored by
 * reference.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.SlotTime;

public class TileInfo {
    public int[] items;
    public int count;
    public int x;
    public int y;
    public int z;
    public boolean locked;
    public final SlotTime category;
    public final boolean hidden;
    public final int[] slots;

    public TileInfo(int x, int y, int z, int[] items, int count, boolean locked, int[] slots, SlotTime category, boolean hidden) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.items = items;
        this.count = count;
        this.locked = locked;
        this.slots = slots;
        this.category = category;
        this.hidden = hidden;
    }
}
