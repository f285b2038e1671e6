/*
 * Writes a debug log line for a failed attempt to add a note to a company, including the error
 * code, whenever the result is not OK; otherwise it does nothing.
 */
package co.jalvitix.bigbosstv.command;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class NoteFailureCallback implements ResultCallback 
{
	final DayAdvancer advancer;
	
	NoteFailureCallback(DayAdvancer dayadvancer)
	{
		super();
		advancer = dayadvancer;
	}

	@Override
	public void onResult(final EventWrapper walk)
	{
		if(walk.value != ErrorCode.OK)
			Log.d(getClass().getName(), (new StringBuilder()).append("Failed adding note to company: ").append(walk.value).toString());
	}

}
