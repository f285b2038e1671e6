/*
 * Finds rooms, floors and doors in station.broadcaster: allRooms holds Room objects, and rooms
 * holds Floor objects matched by floorIndex. getDoorAt first tries a room door on the position's
 * floor with the same track, then falls back to that floor's elevator door when its position is
 * the same. Lookups return null when nothing matches.
 */
package co.jalvitix.bigbosstv.data.engine;

import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.Door;
import co.jalvitix.bigbosstv.building.ElevatorDoor;
import co.jalvitix.bigbosstv.building.Floor;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.room.interaction.Room;

import java.util.Iterator;
import java.util.List;

public class ProgramLookup {

	private final TvStation station;

	public ProgramLookup(TvStation station) {
		this.station = station;
	}

	private List getRooms() {
		return station.broadcaster.allRooms;
	}

	private List getFloors() {
		return station.broadcaster.rooms;
	}

	/**
	 * Requires a floor with this index; if none exists, the getElevatorDoor call fails.
	 */
	public ElevatorDoor getProgram(int floorId) {
		return findProgramById(floorId).getElevatorDoor();
	}

	/**
	 * First room of the given kind whose plot belongs to the channel; rooms without a plot are
	 * skipped.
	 */
	public RoomDoor getRoomDoor(TvChannel tvChannel, FloorKind floorKind) {
		for (Room room : (List<Room>) getRooms()) {
			if (room.kind == floorKind && room.plot != null
					&& room.plot.type == tvChannel) {
				return room.door;
			}
		}

		return null;
	}

	public Door getDoorAt(GridPosition gridPosition) {
		Door door = findRoomDoorAt(gridPosition);

		if (door == null) {
			ElevatorDoor elevatorDoor = getProgram(gridPosition.getFrame());
			door = elevatorDoor;
			if (!elevatorDoor.position.sameAs(gridPosition)) {
				door = null;
			}
		}

		return door;
	}

	public Room findRoomByTypeId(String roomType) {
		for (Iterator iterator = getRooms().iterator(); iterator.hasNext();) {
			Room room = (Room) iterator.next();
			// typeId must be non-null for the equals call.
			if (room.typeId.equals(roomType)) {
				return room;
			}
		}

		return null;
	}

	/**
	 * Doors are matched on track only, within the floor given by the position's frame; null when
	 * none matches.
	 */
	public RoomDoor findRoomDoorAt(GridPosition pos) {
		Iterator iterator = findProgramById(pos.getFrame()).getRoomDoors()
				.iterator();
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			RoomDoor roomDoor = (RoomDoor) iterator.next();
			if (roomDoor.position.getTrack() == pos.getTrack()) {
				return roomDoor;
			}

		} while (true);
	}

	private Floor findProgramById(int floorId) {
		for (Iterator iterator = getFloors().iterator(); iterator.hasNext();) {
			Floor floor = (Floor) iterator.next();
			if (floor.floorIndex == floorId) {
				return floor;
			}
		}

		return null;
	}
}
