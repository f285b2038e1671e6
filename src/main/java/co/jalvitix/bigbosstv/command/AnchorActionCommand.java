/*
 * Command that forwards an action and two integer parameters to the room an employee is currently
 * in, and turns the room's ErrorCode reply into the command result. A missing employee or room
 * yields OUTSIDE_OF_ROOM; any exception from the room is reported to Crittercism, printed, and
 * returned as EXCEPTION instead of being propagated.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.room.interaction.Room;

import com.crittercism.app.Crittercism;

public class AnchorActionCommand extends BaseController
{
	private final Employee room;
	private final ActionType action;
	/**
	 * param1 and param2 pass through unchanged; their meaning is left to the room's
	 * handleInteraction.
	 */
	private final int param1;
	private final int param2;

	public AnchorActionCommand(MatchController context, ResultCallback onComplete, Employee room, ActionType action, int param1, int param2)
	{
		super(context, onComplete);
		
		this.room = room;
		this.action = action;
		this.param1 = param1;
		this.param2 = param2;
	}

	@Override
	public EventWrapper buildState()
	{
		if(room == null || room.roomAvatar == null)
			return new EventWrapper(ErrorCode.OUTSIDE_OF_ROOM);
		
		Room eachRoom = room.roomAvatar;

		ErrorCode resultCode;
		try{
			resultCode = eachRoom.handleInteraction(action, param1, param2);
		} catch (Exception ex) {
			Crittercism.a(ex);
			ex.printStackTrace();
			resultCode = ErrorCode.EXCEPTION;
		}
		
		return new EventWrapper(resultCode);
	}

	@Override
	public boolean isReady() {
		return true;
	}

}
