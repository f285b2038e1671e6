/*
 * Serves as the base for every room: it holds the station, the room's fixed access, kind and type
 * name, plus mutable state for the occupant, ownership, rent, loans and elevator. toSaveData
 * flattens that state into a RoomSaveData of ids and enum ordinals. loadFromSaveData reads one
 * back into an already built room of the same kind. Subclasses answer player actions through
 * handleInteraction, where the meaning of the two int parameters depends on the action.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.buildingdata.RoomList;
import co.jalvitix.bigbosstv.buildingdata.RoomSaveData;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.EntryQueue;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.BuildingSize;
import co.jalvitix.bigbosstv.model.ElevatorState;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.util.TaggedException;

public abstract class Room {
	
	// General
	public final TvStation game;
	public final LocationType access;
	public final FloorKind kind;
	
	public RoomDoor door;

	public Employee floor; // Boss currently inside the room.
	public int currentFloor;
	public int reputation;
	public int popularity;
	
	public Company plot = null;
	public int rent = 0;
	public int staffLevel;
	public BuildingSize size = BuildingSize.SMALL;
	
	/**
	 * Holds the RoomType name so the save can record which room type this is.
	 */
	public final String typeId;

	/**
	 * Used by BossRoom to limit how often loans are granted; both values are saved and restored.
	 */
	protected int loanTakenTurn = 0;
	protected int loanAmount = 0;

	// Elevator state
	public ElevatorState doorState = ElevatorState.IDLE_DOOR_OPEN;

	// Occupant
	public EntryQueue occupant = null;
	
	public Room(TvStation game, LocationType access, FloorKind kind, RoomType type) {
		this.game = game;
		this.access = access;
		this.kind = kind;
		this.typeId = type.name();
	}
	
	public RoomSaveData toSaveData() {
		// Absent plot, boss or door state are written as 0, and an absent occupant is written as
		// null.
		int floorId = 0;
		int plotId = 0;
		int doorStateId = 0;
		RoomList occupantState = occupant!=null ? occupant.toDto() : null;


		if (plot != null) {
			plotId = plot.id;
		}

		if (floor != null) {
			floorId = floor.id;
		}

		if (doorState != null) {
			doorStateId = doorState.ordinal();
		}

		return new RoomSaveData(typeId, access.ordinal(), kind.ordinal(),
				plotId, floorId, rent, size.ordinal(), loanTakenTurn, loanAmount,
				currentFloor, reputation, doorStateId, popularity, occupantState, staffLevel
		);
	}

	public void loadFromSaveData(RoomSaveData data) {
		// Loading requires the saved kind ordinal to match this room's kind; a mismatch throws
		// instead of loading foreign state.
		if (data.roomClassOrd != kind.ordinal())
			throw new TaggedException(this.getClass().getName(), "updateStateFromRawData - Unsynched rooms! Game was prolly updated.");
			
		
		floor = null;
		// The boss is found by id among the channels' bosses; if no boss matches, floor stays
		// null.
		for (Company c : game.channels) {
			if (c.boss.id == data.avatarInsideId)
				floor = c.boss;
		}
		rent = data.rentPrice;
		size = BuildingSize.values()[data.roomSizeOrd]; // FIXME Sanitize enums before mapping
		loanTakenTurn = data.lastLoanGivenDay;
		loanAmount = data.lastLoanGivenAmount;
		currentFloor = data.elevCurrFloor;
		reputation = data.elevDestFloor;
		popularity = data.elevMovementPct;
		staffLevel = data.elevNumFloors;
		
		// An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
		doorState = ElevatorState.values()[data.elevCurrMovTypeOrd];
		occupant = EntryQueue.fromDto(data.elevatorQueue, game);
	}
	
	public abstract ErrorCode handleInteraction(ActionType type, int param1, int param2);
}
