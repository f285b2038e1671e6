/*
 * Logs the error code at debug level when a note-adding result comes back other than OK; an OK
 * result does nothing, and the held DayAdvancer is never read in this class.
 */
package co.jalvitix.bigbosstv.command;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class AddNoteCallback implements ResultCallback 
{
	final DayAdvancer advancer;
	
	AddNoteCallback(DayAdvancer dayadvancer)
	{
		super();
		
		advancer = dayadvancer;
	}

	@Override
	public void onResult(final EventWrapper walk)
	{
		if(walk.value != ErrorCode.OK)
			Log.d(getClass().getName(), (new StringBuilder()).append("doAddNoteToCompany - Resp not ok: ").append(walk.value).toString());
	}

}
