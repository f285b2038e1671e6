/*
 * Door into an ordinary room that also sets the room's door field to itself, so the room can reach
 * its door.
 */
package co.jalvitix.bigbosstv.building;

import co.jalvitix.bigbosstv.model.BlockType;
import co.jalvitix.bigbosstv.room.interaction.Room;

public class RoomDoor extends Door
{

    /**
     * Constructor. 
     */
    public RoomDoor(Room room) {
        super(room, BlockType.DOOR_ROOM);       
        room.door = this;
    }
}
