/*
 * Holds one immutable door-placement row. All four fields are final, so a link never changes after
 * construction.
 */
package co.jalvitix.bigbosstv.building;

/**
 * One row of the building rooms table: the room with this code has its door on the given floor
 * of the city's building, in door slot 0-5.
 */
public class DoorLink
{
    public final int cityId;
    public final String roomCode;
    public final int floor;
    /**
     * Door slot on the floor, 0 to 5 per the table; the constructor stores whatever it is given.
     */
    public final int slot;

    /**
     * Constructor. 
     */
    public DoorLink(int cityId, String roomCode, int floor, int slot) {
        this.cityId = cityId;
        this.roomCode = roomCode;
        this.floor = floor;
        this.slot = slot;
    }
}
