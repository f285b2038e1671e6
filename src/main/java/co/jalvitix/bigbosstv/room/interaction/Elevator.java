/*
 * Models the elevator as a room that turns down every in-room action. setOccupant records the door
 * state and lowers popularity, and handleEvent queues an employee, an action code and a time slot
 * in the elevator's own entry queue.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ElevatorState;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.EntryQueue;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;

public class Elevator extends Room {

	public int elevatorFloor;

	public Elevator(TvStation game) {
		super(game, LocationType.ELEVATOR, FloorKind.ELEVATOR, RoomType.ELEVATOR);
		staffLevel = game.config.getShow(game.game.activity).episode;
		// Each elevator starts with its own empty queue, which handleEvent appends to.
		occupant = new EntryQueue();
	}

	@Override
	public ErrorCode handleInteraction(ActionType action, int p1, int p2) {
		return ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
	}

	/**
	 * Stores the door state and lowers popularity by 100, bottoming out at 1: 250 becomes 150,
	 * while 100 becomes 1 rather than 0.
	 */
	public void setOccupant(ElevatorState b) {
		doorState = b;
		if (popularity > 100) {
			popularity -= 100;
		} else {
			popularity = 1;
		}
	}

	public void handleEvent(Employee cf, int action, SlotTime hours) {
		occupant.add(cf, action, hours);
	}
}
