/*
 * Receives the result of the move queued by RequestWalkCommand and logs the error code at debug
 * level when it is not OK; an OK result does nothing.
 */
package co.jalvitix.bigbosstv.command;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class WalkResultCallback implements ResultCallback 
{
	final RequestWalkCommand command;
	
	WalkResultCallback(RequestWalkCommand requestwalkcommand)
	{
		super();
		command = requestwalkcommand;
	}

	@Override
	public void onResult(final EventWrapper walk)
	{
		if(walk.value != ErrorCode.OK)
			Log.d(getClass().getName(), (new StringBuilder()).append("ERROR setting  avatar dest: ").append(walk.value).toString());
	}

}
