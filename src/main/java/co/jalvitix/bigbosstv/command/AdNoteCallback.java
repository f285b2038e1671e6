/*
 * Result callback that writes a debug log line with the error code when an add-note result is not
 * OK; a successful result does nothing, and the stored DayAdvancer is not read here.
 */
package co.jalvitix.bigbosstv.command;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class AdNoteCallback implements ResultCallback 
{
	final DayAdvancer advancer;
	
	AdNoteCallback(DayAdvancer dayadvancer)
	{
		super();
		
		advancer = dayadvancer;
	}

	@Override
	public void onResult(final EventWrapper walk)
	{
		if(walk.value != ErrorCode.OK)
			Log.d(getClass().getName(), (new StringBuilder()).append("handleCompletedAd - failed adding note to company: ").append(walk.value).toString());
	}

}
