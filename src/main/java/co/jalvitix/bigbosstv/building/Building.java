/*
 * Builds the in-memory building for a station. Rooms come from a ShowLayoutBuilder and are indexed
 * by type code, and one Floor is made for each unit of the station Show's episode value, each
 * floor getting its own door to the one shared elevator. The static create method builds through
 * BuildingFactory, which also fills in room doors, then copies saved room state back in by
 * matching codes. saveState produces the matching snapshot. Callers reach rooms by code or by
 * kind, and floor geometry is read from the first floor.
 */
package co.jalvitix.bigbosstv.building;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.data.model.ShowLayoutBuilder;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.buildingdata.FloorList;
import co.jalvitix.bigbosstv.buildingdata.RoomSaveData;
import co.jalvitix.bigbosstv.room.interaction.AdShopRoom;
import co.jalvitix.bigbosstv.room.interaction.Elevator;
import co.jalvitix.bigbosstv.room.interaction.MovieShop;
import co.jalvitix.bigbosstv.room.interaction.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Building
{
    
    /** The collection of Rooms keyed by type id **/
    private final Map roomsByCode = new HashMap();
    
    /** The collection of all rooms **/
    public final List allRooms;
    
    /** The collection of Floor objects **/
    public final List rooms = new ArrayList(20);

    /** The elevator room **/
    public final Elevator elevator;

    
    /**
     * Constructor. 
     */
    public Building(BossMainActivity mainActivity, ShowLayoutBuilder layoutBuilder, TvStation station) {
        super();
        
        //
        // Create rooms
        //
        this.allRooms =  layoutBuilder.getItems(station);
        
        // Rooms must be indexed before the elevator lookup below, which reads from this map.
        for (Room entry : (List<Room>)allRooms) {
         
            roomsByCode.put(entry.typeId, entry);
        }
        // The cast fails at runtime if the room under the ELEVATOR code is not an Elevator, and
        // the field is null if no room has that code.
        elevator = (Elevator)roomsByCode.get(RoomType.ELEVATOR.name());
                
        //
        // Create floors
        //
        Show city = station.config.getShow(mainActivity);
        // city.episode sets the floor count, so 5 gives floors 0 to 4. Each floor gets its own
        // ElevatorDoor pointing at the same elevator room.
        for (int x=0; x < city.episode; x++) {
        
            Floor newFloor = new Floor(mainActivity, station, x);
            newFloor.createElevatorDoor(elevator);
            
            rooms.add(newFloor);
        }        
    }
    
    /**
     * Returns a fully built building with saved state applied. Every save entry whose roomCode
     * equals a room's typeId is passed to that room, in list order. Rooms with no entry keep their
     * freshly built state.
     */
    public static Building create(BossMainActivity mainActivity, FloorList floors, TvStation station) {
        
        Building newBuilding = BuildingFactory.buildBuilding(mainActivity, station);
        
        //
        // Import room states
        //
        for (Room room : (List<Room>)newBuilding.allRooms) {
            
            for (RoomSaveData entry : (List<RoomSaveData>)floors.floors) {
                
                if (entry.roomCode.equals(room.typeId)) {
                    
                    room.loadFromSaveData(entry);
                }
            }
        }
        
        return newBuilding;
    }

    /**
     * Snapshot of every room in allRooms order, in the same shape that create reads back.
     */
    public FloorList saveState() {
        
        List roomData = new ArrayList();
        
        for (Room entry : (List<Room>)allRooms) {
            
            roomData.add(entry.toSaveData());
        }
        
        return new FloorList(roomData);
    }
    
    public Room getRoom(String typeId) {
        return (Room) roomsByCode.get(typeId);
    }
    
    /**
     * Linear scan that returns the first room whose kind is MOVIE_SHOP, or null if there is none.
     */
    public MovieShop getMovieShop() {
        
        for (Room entry : (List<Room>)allRooms) {
            
            if (entry.kind == FloorKind.MOVIE_SHOP) {
                
                return (MovieShop)entry;
            }
        }
        return null;
    }
    
    /**
     * Same scan as getMovieShop, matching AD_SHOP instead.
     */
    public AdShopRoom getAdShop() {
        
        for (Room entry : (List<Room>)allRooms) {
            
            if (entry.kind == FloorKind.AD_SHOP) {
                
                return (AdShopRoom)entry;
            }
        }
        return null;
    }
    
    /**
     * Width of the first floor's back wall, so at least one floor must exist; with none, get(0)
     * throws. Every floor is sized from the same Show, so the first floor stands for all of them.
     */
    public int getTilesPerFloor() {
        return ((Floor)rooms.get(0)).wallsBack.length;
    }
    
    /**
     * The last column, which is the same tile Floor.placeDoors gives the elevator door; 20 tiles
     * gives column 19.
     */
    public int getElevatorColumn() {
        return getTilesPerFloor() - 1;
    }
}
