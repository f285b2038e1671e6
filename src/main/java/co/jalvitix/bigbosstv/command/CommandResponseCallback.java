/*
 * Logs the result code at debug level, under a processCommandResponseOnServerThread message,
 * whenever a result is not OK; it takes no other action, so a failure is neither retried nor
 * passed on.
 */
package co.jalvitix.bigbosstv.command;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class CommandResponseCallback implements ResultCallback 
{
	final DayAdvancer advancer;
	
	CommandResponseCallback(DayAdvancer dayadvancer)
	{
		super();
		
		advancer = dayadvancer;
	}

	@Override
	public void onResult(final EventWrapper walk)
	{
		if(walk.value != ErrorCode.OK)
			Log.d(getClass().getName(), (new StringBuilder()).append("processCommandResponseOnServerThread - Resp not ok: ").append(walk.value).toString());
	}

}
