/*
 * Result handler for scheduling a movie in OfficeProgrammingScene: OK, SLOT_ALREADY_USED and
 * SLOT_TIME_IS_PAST pass silently, any other code shows a toast naming it, and refresh always
 * follows.
 */
package co.jalvitix.bigbosstv.activity.office.programming;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.model.ErrorCode;

class MovieScheduleCallback implements ResultCallback
{
	final OfficeProgrammingScene owner;
	
	MovieScheduleCallback(final OfficeProgrammingScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(final EventWrapper value) {
		if(value.value != ErrorCode.OK && value.value != ErrorCode.SLOT_ALREADY_USED && value.value != ErrorCode.SLOT_TIME_IS_PAST)
        	this.owner.gameContext.showToast("Couldn't schedule the movie: " + value.value);
        this.owner.refresh();
	}
}
