/*
 * Door into the shared elevator for one floor, keeping the floor index in index. Its
 * WALL_RIGHT_BACK wall type makes Floor.placeDoor leave the back wall tile unchanged.
 */
package co.jalvitix.bigbosstv.building;

import co.jalvitix.bigbosstv.model.BlockType;
import co.jalvitix.bigbosstv.model.WallTile;
import co.jalvitix.bigbosstv.room.interaction.Room;

public class ElevatorDoor extends Door
{
    
    /**
     * Constructor. 
     */
    public ElevatorDoor(Room room, int floorIndex) {
        super(room, BlockType.DOOR_ELEVATOR);       
        this.index = floorIndex;
    }
    
    @Override
    public WallTile getWallType() {
        return WallTile.WALL_RIGHT_BACK;
    }
}
