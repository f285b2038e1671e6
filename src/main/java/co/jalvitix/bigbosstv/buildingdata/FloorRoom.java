/*
 * Places one room template on a floor grid by row and column, with a width, a height and a kind
 * value. The constructor stores all six arguments unchanged.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.market.TapeTemplate;

public class FloorRoom {
    public TapeTemplate info;
    public int row;
    public int col;
    public SlotTime kind;
    public int width;
    public int height;

    public FloorRoom(TapeTemplate info, int row, int col, SlotTime kind, int width, int height) {
        this.info = info;
        this.row = row;
        this.col = col;
        this.kind = kind;
        this.width = width;
        this.height = height;
    }
}
