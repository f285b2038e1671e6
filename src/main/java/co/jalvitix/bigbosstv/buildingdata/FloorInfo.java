/*
 * Groups one floor number with its lists of rooms, connections and tiles, storing the list
 * references as given.
 */
package co.jalvitix.bigbosstv.buildingdata;

import java.util.List;

public class FloorInfo {
    public int floor;
    public List rooms;
    public List connections;
    public List tiles;

    public FloorInfo(int floor, List rooms, List connections, List tiles) {
        this.floor = floor;
        this.rooms = rooms;
        this.connections = connections;
        this.tiles = tiles;
    }
}
