/*
 * Wraps a list of items in a single public field.
 */
package co.jalvitix.bigbosstv.buildingdata;

import java.util.List;

public class RoomList {
    public List items;

    public RoomList(List items) {
        this.items = items;
    }
}
