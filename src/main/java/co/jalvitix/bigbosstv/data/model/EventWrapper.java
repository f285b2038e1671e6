/*
 * Carries one ErrorCode as an event, as passed through BaseController.sendEvent.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.ErrorCode;

public class EventWrapper {

	public final ErrorCode value;
	
	public EventWrapper(ErrorCode i){
		value = i;
	}
	
}
