/*
 * Holds one immutable tile row of a building floor, keyed by city, floor and tile index. Every
 * field is final and is set only in the constructor.
 */
package co.jalvitix.bigbosstv.building;

/**
 * One row of the building tiles table: the back and side wall names of one tile of a floor, as
 * WallTile names (empty for no wall), and how many random overlay items it may carry.
 */
public class Tile
{
    public final int cityId;
    public final int floor;
    public final int tileIndex;
    public final String backWallName;
    public final String sideWallName;
    /**
     * The most random overlay items this tile may carry, as read from the table.
     */
    public final int itemCount;

    /**
     * Constructor. 
     */
    public Tile(int cityId, int floor, int tileIndex, String backWallName, String sideWallName, int itemCount) {
        this.cityId = cityId;
        this.floor = floor;
        this.tileIndex = tileIndex;
        this.backWallName = backWallName;
        this.sideWallName = sideWallName;
        this.itemCount = itemCount;
    }
}
