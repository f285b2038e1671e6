/*
 * Assembles a Building and wires its doors. After the Building constructor has created rooms and
 * floors, each floor gets RoomDoors in slots 0 to 5 from the game manager's door links for the
 * station's channel. Each floor then places those doors on its back wall.
 */
package co.jalvitix.bigbosstv.building;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.ShowLayoutBuilder;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.room.interaction.Room;

import java.util.List;

public class BuildingFactory
{

    /**
     * Constructor. 
     */
    public BuildingFactory() {
        super();
    }

    /**
     * A floor's slot fields must hold their doors before placeDoors runs, because placement reads
     * those fields.
     */
    public static Building buildBuilding(BossMainActivity mainActivity, TvStation station) {

        ShowLayoutBuilder layoutBuilder = new ShowLayoutBuilder();
        Building newBuilding = new Building(mainActivity, layoutBuilder, station);
        
        for (Floor floor : (List<Floor>)newBuilding.rooms) {
         
            buildDoorsForFloor(newBuilding, layoutBuilder, floor, station);  // Define room doors
            floor.placeDoors(); // Places all doors of the floor
        }
        
        return newBuilding;
    }
    
    private static void buildDoorsForFloor(Building newBuilding, ShowLayoutBuilder layoutBuilder, Floor floor, TvStation station) {
        
        // Links are fetched per floor index, so each floor's layout comes from its own list.
        List doors = station.game.activity.gameManager.getDoorLinks(station.config.channelId, floor.floorIndex);
        for (DoorLink doorLink : (List<DoorLink>)doors) {
            
            Room room = newBuilding.getRoom(doorLink.roomCode);
            // A link naming a code the layout did not create stops the build with a
            // TaggedException after logging.
            if (room == null) {
                
                Log.d(BuildingFactory.class.getName(), 
                        "buildDoorsForFloor - Room code read from Static not found! Room Code: " + doorLink.roomCode); //$NON-NLS-1$
                throw new TaggedException(BuildingFactory.class.getName(), 
                        "buildDoorsForFloor - Room code not found: " + doorLink.roomCode); //$NON-NLS-1$
            }
            
            // Slots outside 0 to 5 are ignored. A second link to the same slot replaces the
            // earlier door in that field, while the room's own door field points at the newest
            // RoomDoor.
            if (doorLink.slot == 0) {

                floor.door0 = new RoomDoor(room);
            
            } else if (doorLink.slot == 1) {

                floor.door1 = new RoomDoor(room);
            
            } else if (doorLink.slot == 2) {

                floor.door2 = new RoomDoor(room);
                
            } else if (doorLink.slot == 3) {

                floor.door3 = new RoomDoor(room);
            
            } else if (doorLink.slot == 4) {

                floor.door4 = new RoomDoor(room);
            
            } else if (doorLink.slot == 5) {

                floor.door5 = new RoomDoor(room);
            }
        }
    }
}
