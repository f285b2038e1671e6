/*
 * Base for controllers that share a MatchController context: subclasses build an EventWrapper
 * state, and sendEvent hands events to the ResultCallback.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.data.ResultCallback;

public abstract class BaseController {

	protected MatchController context;
	private ResultCallback bridge;
	
	public BaseController(MatchController context, ResultCallback b){
		this.context = context;
		this.bridge = b;
	}
	
	public abstract EventWrapper buildState();
	
	public void sendEvent(EventWrapper e){
		bridge.onResult(e);
	}

	public abstract boolean isReady();
	
}
