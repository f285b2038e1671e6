/*
 * Wraps the room save entries written by Building.saveState and read by Building.create.
 */
package co.jalvitix.bigbosstv.buildingdata;

import java.util.List;

public class FloorList {
    public List floors;

    public FloorList(List floors) {
        this.floors = floors;
    }
}
