/*
 * Abstract door on a floor wall that records the room it opens into. By default it reports
 * WALL_DOOR, the tile Floor.placeDoor writes onto the back wall.
 */
package co.jalvitix.bigbosstv.building;

import co.jalvitix.bigbosstv.model.BlockType;
import co.jalvitix.bigbosstv.model.WallTile;
import co.jalvitix.bigbosstv.room.interaction.Room;

public abstract class Door extends Wall
{

    /**
     * Constructor. 
     */
    public Door(Room room, BlockType blockType) {
        super(blockType);       
        this.room = room;
    }
    
    @Override
    public WallTile getWallType() {
        return WallTile.WALL_DOOR;
    }
}
