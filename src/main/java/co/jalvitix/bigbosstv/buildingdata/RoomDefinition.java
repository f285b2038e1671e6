/*
 * Static description of a room, with ids, code, name, cost figures, the tiles at its left and
 * right ends, and visibility flags. The constructor stores every argument as given except
 * minPrice, which is raised to at least 150, so 100 becomes 150 while 200 stays 200.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.SlotTime;

public class RoomDefinition {
    public int id;
    public String code;
    public int x;
    public int minPrice;
    public GridPosition leftTile;
    public String name;
    public int cost;
    public int upkeep;
    public GridPosition rightTile;
    public boolean visible;
    public boolean active;
    public SlotTime category;

    public RoomDefinition(int id, String code, int x, int minPrice, GridPosition leftTile, String name, int cost, int upkeep, GridPosition rightTile, boolean visible, boolean active, SlotTime category) {
        this.id = id;
        this.code = code;
        this.x = x;
        this.minPrice = minPrice < 150 ? 150 : minPrice;
        this.leftTile = leftTile;
        this.name = name;
        this.cost = cost;
        this.upkeep = upkeep;
        this.rightTile = rightTile;
        this.visible = visible;
        this.active = active;
        this.category = category;
    }
}
