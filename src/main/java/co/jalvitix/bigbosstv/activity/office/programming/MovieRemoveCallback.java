/*
 * Result handler for a movie removal in OfficeProgrammingScene: any code other than OK is written
 * to the debug log, tagged with this class's name, and the scene refreshes either way.
 */
package co.jalvitix.bigbosstv.activity.office.programming;

import android.util.Log;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.model.ErrorCode;

class MovieRemoveCallback implements ResultCallback
{
	final OfficeProgrammingScene owner;
	
	MovieRemoveCallback(final OfficeProgrammingScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(final EventWrapper value) {
		if(value.value != ErrorCode.OK)
            Log.d(this.getClass().getName(), "processCommandResponseOnServerThread - Couldn't remove the movie: " + value.value);
        this.owner.refresh();
	}
}
