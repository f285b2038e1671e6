/*
 * Abstract base for a tile on a floor wall. It holds the linked room, an index, a grid position
 * set when the door is placed, and a fixed block type, while subclasses choose the tile shown.
 */
package co.jalvitix.bigbosstv.building;

import co.jalvitix.bigbosstv.model.BlockType;
import co.jalvitix.bigbosstv.model.WallTile;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.room.interaction.Room;

public abstract class Wall
{
    
    public Room room;
    public int index;
    public GridPosition position;
    public final BlockType doorType;
    
    public Wall(BlockType type) {
        super();
        this.doorType = type;
    }
    
    public abstract WallTile getWallType();
}
