/*
 * Names a tile by floor, tile index and slot, with the constructor storing all three unchanged.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.SlotTime;

public class TilePosition {
    public SlotTime floor;
    public int tileIndex;
    public int slot;

    public TilePosition(SlotTime floor, int tileIndex, int slot) {
        this.floor = floor;
        this.tileIndex = tileIndex;
        this.slot = slot;
    }
}
