/*
 * Behaves the same as MovieRemoveCallback: any code other than OK is logged at debug level under
 * this class's name, then refresh is always called on the owning OfficeProgrammingScene.
 */
package co.jalvitix.bigbosstv.activity.office.programming;

import android.util.Log;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.model.ErrorCode;

class MovieRemoveResultCallback implements ResultCallback
{
	final OfficeProgrammingScene owner;
	
	MovieRemoveResultCallback(final OfficeProgrammingScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(final EventWrapper value) {
		if(value.value != ErrorCode.OK)
            Log.d(this.getClass().getName(), "processCommandResponseOnServerThread - Couldn't remove the movie: " + value.value);
        this.owner.refresh();
	}
}
