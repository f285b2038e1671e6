/*
 * Holds one floor's wall tiles and doors. The constructor sizes the back wall, side wall and item
 * arrays from the Show's year value, fills them from the game manager's tile list for this floor,
 * and randomly adds up to two overlay items per tile. Door fields are set from outside, by
 * BuildingFactory and createElevatorDoor. placeDoors then maps slots 0 to 5 onto fixed columns for
 * the floor width, puts the elevator door in the last column, and stamps each door's GridPosition.
 */
package co.jalvitix.bigbosstv.building;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.WallTile;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.room.interaction.Elevator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Floor
{

    /** The position of each tile wall in the floor **/
    public final WallTile[] wallsBack;
    /**
     * Indexed by tile like wallsBack, and null where a tile has no side wall name.
     */
    public final WallTile[] wallsSide;
    
    /** The tile item options **/
    public final WallTile[][] tileItems;
    
    /** The index of this floor **/
    public int floorIndex;

    /** The doors for this floor **/
    public Door door0;
    public Door door1;
    public Door door2;
    public Door door3;
    public Door door4;
    public Door door5;
    
    /** The elevator door **/
    public Door elevatorDoor;

    /**
     * Shared by all floors and seeded from the clock, so item overlays differ between runs.
     */
    private static Random random = new Random(System.currentTimeMillis());
    
    /**
     * Door slot columns for each floor width. Every table starts at 2 and steps evenly, for
     * example by 5 for 30 tiles.
     */
    private static final int[] slots30 = new int[]{2, 7, 12, 17, 22, 27};
    private static final int[] slots25 = new int[]{2, 6, 10, 14, 18, 22};
    private static final int[] slots20 = new int[]{2, 5, 8, 11, 14, 17};
    private static final int[] slots15 = new int[]{2, 4, 6, 8, 10, 12};
    
    /**
     * Constructor. 
     */
    public Floor(BossMainActivity mainActivity, TvStation station, int floorIndex) {

        super();
        
        this.floorIndex = floorIndex;
        
        //
        // Init the walls
        // 
        Show city = station.config.getShow(mainActivity);
        wallsBack = new WallTile[city.year];
        wallsSide = new WallTile[city.year];
        tileItems = new WallTile[city.year][2];
        
        //
        // Load up the side walls and tiles from the XML
        //
        List tiles = station.game.activity.gameManager.getFloorTiles(city.id, floorIndex);
        // The tile list must have exactly one entry per column; any other count throws.
        if (tiles.size() != city.year) {
            
            throw new TaggedException(this.getClass().getName(), 
                    "BossMapFloor - Invalid number of tiles for City[" + city.name + "] Floor[" + floorIndex + "]. Expected Tiles: " + city.year + "  Actual Tiles: " + tiles.size()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        for ( int x = 0; x < tiles.size(); x++) {
            
            Tile tileEntry = (Tile)tiles.get(x);
            
            // Protect against bad data
            if ((tileEntry.tileIndex < 0) || (tileEntry.tileIndex >= city.year)) {
                
                Log.d(this.getClass().getName(), "BossMapFloor - tile < 0 or > max!! " + tileEntry.tileIndex); //$NON-NLS-1$
                throw new TaggedException(this.getClass().getName(), "BossMapFloor - Invalid tile: tile < 0 or > max!! " + tileEntry.tileIndex); //$NON-NLS-1$
            }
                        
            // Reset first so that an empty or null wall name leaves the column with no wall.
            wallsBack[tileEntry.tileIndex] = null;
            wallsSide[tileEntry.tileIndex] = null;
            
            if ((tileEntry.backWallName != null) && (tileEntry.backWallName.length() > 0)) {

                wallsBack[tileEntry.tileIndex] = WallTile.fromName(tileEntry.backWallName, true);
            }
            if ((tileEntry.sideWallName != null) && (tileEntry.sideWallName.length() > 0)) {

                wallsSide[tileEntry.tileIndex] = WallTile.fromName(tileEntry.sideWallName, true);
            }
            
            // Add random items
            int randIndex = 0;
            
            // At most two rolls per tile, each with a 35 in 100 chance. With itemCount 3 there are
            // two rolls, and if only the second succeeds its item goes into slot 0, because
            // randIndex advances only on success.
            for ( int y = 0; y < Math.min(tileEntry.itemCount, 2); y++) {

                if ( random.nextInt(100) < 35 ) {

                    WallTile item = WallTile.randomOverlay(random);

                    // Place item in next available spot
                    tileItems[tileEntry.tileIndex][randIndex] = item;
                    randIndex += 1;
                }
            }
            
        }
    }

    /**
     * Maps a door slot to a column using the table for this floor's width. Widths other than 15,
     * 20, 25 and 30 throw, and slotIndex must be 0 to 5. For 20 tiles, slot 4 gives column 14.
     */
    private int getTilePositionBySlot(int slotIndex ) {

        int[] floorSlots;
        
        switch (wallsBack.length) {
        
        case 30:
            floorSlots = slots30;
            break;
            
        case 25:
            floorSlots = slots25;
            break;
            
        case 20:
            floorSlots = slots20;
            break;
            
        case 15:
            floorSlots = slots15;
            break;
            
        default:
            throw new TaggedException(this.getClass().getName(), 
                    "getTilePositionBySlot - Unknown floor size! Size[" + wallsBack.length + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        return floorSlots[slotIndex];
    }
    
    private void placeDoor(Wall door, int tilePos ) {
        
        if (door != null) {

            // Elevator doors keep the existing back wall tile, and other doors overwrite it with
            // their door tile.
            if (door.getWallType() != WallTile.WALL_RIGHT_BACK ) {
                
                wallsBack[tilePos] = door.getWallType();
            }
            
            // The position pairs this floor's index with the column.
            door.position = new GridPosition(floorIndex, tilePos);
        }
    }

    /**
     * Null doors and walls that are not RoomDoors are skipped.
     */
    private void addRoomDoor(List roomDoors, Wall door ) {
        
        if ((door != null) && (door instanceof RoomDoor) ) {

            roomDoors.add((RoomDoor)door);
        }
    }

    /**
     * Call only after the door fields are set; null doors are skipped. The elevator door goes in
     * the last column, matching Building.getElevatorColumn.
     */
    public void placeDoors() {
        
        // Place the doors in static slots (unless they are the elevator door)
        placeDoor(door0, getTilePositionBySlot(0));
        placeDoor(door1, getTilePositionBySlot(1));
        placeDoor(door2, getTilePositionBySlot(2));
        placeDoor(door3, getTilePositionBySlot(3));
        placeDoor(door4, getTilePositionBySlot(4));
        placeDoor(door5, getTilePositionBySlot(5));
        placeDoor(elevatorDoor, wallsBack.length -1);
    }
    
    public void createElevatorDoor(Elevator elevator) {
        
        elevatorDoor = new ElevatorDoor(elevator, floorIndex);
    }
    
    /**
     * Room doors in slot order 0 to 5, without the elevator door. The list is empty if no slot is
     * set.
     */
    public List getRoomDoors() {
        
        List roomDoors = new ArrayList();
        
        addRoomDoor(roomDoors, door0);
        addRoomDoor(roomDoors, door1);
        addRoomDoor(roomDoors, door2);
        addRoomDoor(roomDoors, door3);
        addRoomDoor(roomDoors, door4);
        addRoomDoor(roomDoors, door5);
        
        return roomDoors;
    }
    
    /**
     * The cast holds when elevatorDoor was set through createElevatorDoor, and the result is null
     * before that call.
     */
    public ElevatorDoor getElevatorDoor() {
        
        return (ElevatorDoor)elevatorDoor;
    }
}
