package co.jalvitix.bigbosstv.data;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.command.DayAdvancer;
import co.jalvitix.bigbosstv.command.FinishMatchCommand;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

import org.andengine.b.b.c;

/**
 * Engine update handler.
 */
public class GameUpdateHandler implements c
{
	private long lastTickTime = System.currentTimeMillis();
	BossMainActivity activity;

	public GameUpdateHandler(BossMainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs all queued actions. Actions that need a match are rejected when there is none,
	 * it is paused or the game is finished.
	 */
	private void processPending() {
		// Events queued while draining are handled in the same call, because the condition is
		// checked again each pass.
		while(activity.gameState.hasPendingEvents()) {
			// Set for every polled event and cleared only after the loop ends; enqueueSave
			// polls this flag.
			GameConstants.processingEvents = true;
			
			BaseController c = activity.gameState.pollPendingEvent();
			// FinishMatchCommand, and commands whose isReady is false, skip the match check.
			if(!(c instanceof FinishMatchCommand) && c.isReady()) {
				if(activity.gameState.station == null || activity.gameState.station.isPaused() || activity.gameState.finished) {
					c.sendEvent(new EventWrapper(ErrorCode.EXISTING_MATCH_REQUIRED));
					// A rejected command gets the error event and its buildState is never called.
					continue;
				}
			}
			
			c.sendEvent(c.buildState());
		}
		
		//only cleared once all pending events have been processed
		GameConstants.processingEvents = false;
	}
	
	private void tick() {
		long currentTime = System.currentTimeMillis();
		
		if(lastTickTime > currentTime)//clock went back, reset time
			lastTickTime = currentTime;
			
		if(lastTickTime + 1000 < currentTime)//more than a second behind, skip ahead
			lastTickTime = currentTime;

		// Read once per call, so a change of elevatorAlert cannot mix step sizes within the loop.
		long capturedTickTime = tickInterval();

		// Example: last 0, interval 100, now 250 gives two syncs. Now exactly 200 gives one,
		// because equality breaks.
		for(int i = 0; lastTickTime + capturedTickTime <= currentTime; i++) {
			if(i == 10 || lastTickTime + capturedTickTime >= currentTime) //at most 10 updates per call
				break;
			
			requestTimeSync();
			lastTickTime += capturedTickTime;
		}
	}
	
	private long tickInterval() {
		// 33 ms gives about 30 syncs per second; 100 ms gives 10.
		return DayAdvancer.elevatorAlert ? 33L : 100L;
	}

	private void requestTimeSync() {
		if(activity.gameState.station == null)
			return;
		
		final long timeRequest = System.currentTimeMillis();
		
		activity.gameState.gameEvents.enqueueDayAdvance(new TimestampCallback(this,timeRequest));
	}

	@Override
	public void a(float secondsElapsed) {
		// While paused nothing drains. On resume, the one-second check skips the missed time.
		if(GameConstants.paused)
			return;
		
		processPending();
		
		tick();
	}
}
