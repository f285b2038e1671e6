/*
 * Command that checks an employee can leave its current room and, if so, queues a move to the
 * employee's own current position through gameEvents, with WalkResultCallback logging any failure.
 * An OK result means only that the move was queued.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.ElevatorState;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.room.interaction.Elevator;

public class RequestWalkCommand extends BaseController
{
	private Employee room;

	public RequestWalkCommand(MatchController context, ResultCallback onComplete, Employee room)
	{
		super(context, onComplete);
		this.room = room;
	}

	@Override
	public EventWrapper buildState()
	{
		if(room.active)
			return new EventWrapper(ErrorCode.USER_MOVEMENT_DISABLED);
		
		if(!room.isInRoom())
			return new EventWrapper(ErrorCode.NOT_INSIDE_A_ROOM);
		
		// Inside the elevator, the walk is allowed only when currentFloor equals the elevator's
		// reputation field and the door is IDLE_DOOR_OPEN; otherwise the command reports
		// ELEVATOR_MOVING.
		if(room.roomAvatar.access == LocationType.ELEVATOR)
		{
			Elevator elevator = context.station.broadcaster.elevator;
			if(elevator.currentFloor != elevator.reputation || elevator.doorState != ElevatorState.IDLE_DOOR_OPEN)
				return new EventWrapper(ErrorCode.ELEVATOR_MOVING);
		}
		
		WalkResultCallback onTryWalkComplete = new WalkResultCallback(this);
		context.gameEvents.enqueueMove(onTryWalkComplete, room, room.position, false, false);
		
		return new EventWrapper(ErrorCode.OK);
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
