/*
 * Turns each player request into a command object built on the shared MatchController and hands it
 * to controller.queueEvent through the private enqueue. enqueueSave is the one exception: while a
 * task is in progress it runs its AdvanceDayCommand's buildState directly instead of queuing it.
 */
package co.jalvitix.bigbosstv.data;

import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.command.AddNoteCommand;
import co.jalvitix.bigbosstv.command.AdvanceDayCommand;
import co.jalvitix.bigbosstv.command.AnchorActionCommand;
import co.jalvitix.bigbosstv.command.ConnectNewsCommand;
import co.jalvitix.bigbosstv.command.DayAdvancer;
import co.jalvitix.bigbosstv.command.DisconnectNewsCommand;
import co.jalvitix.bigbosstv.command.FinishMatchCommand;
import co.jalvitix.bigbosstv.command.MarkNoteReadCommand;
import co.jalvitix.bigbosstv.command.MoveAvatarCommand;
import co.jalvitix.bigbosstv.command.RequestWalkCommand;
import co.jalvitix.bigbosstv.command.StartMatchCommand;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;

/**
 * Queues player actions into the match controller.
 */
public class ActionDispatcher {

	private final MatchController controller;

	/**
	 * Every command is constructed with this same controller and then queued back onto it.
	 */
	public ActionDispatcher(MatchController controller) {
		this.controller = controller;
	}

	/**
	 * Single path onto the controller's queue; only enqueueSave can skip it.
	 */
	private void enqueue(BaseController c) {
		controller.queueEvent(c);
	}

	/**
	 * GameUpdateHandler also enqueues this on each timed tick, with a TimestampCallback.
	 */
	public void enqueueDayAdvance(ResultCallback l) {
		enqueue(new DayAdvancer(controller, l));
	}

	public void enqueueWalkRequest(ResultCallback l, Employee p) {
		enqueue(new RequestWalkCommand(controller, l, p));
	}

	public void enqueueRoomAction(ResultCallback l, Employee p, ActionType t, int i, int j) {
		enqueue(new AnchorActionCommand(controller, l, p, t, i, j));
	}

	public void enqueueMove(ResultCallback l, Employee p, GridPosition oldPosition, boolean b, boolean b1) {
		// A new GridPosition is built from the frame and track, so the command does not hold the
		// caller's object.
		GridPosition p1 = new GridPosition(oldPosition.getFrame(), oldPosition.getTrack());
		enqueue(new MoveAvatarCommand(controller, l, p, p1, b, b1));
	}

	public void enqueueMarkNoteRead(ResultCallback l, Company c, int i) {
		enqueue(new MarkNoteReadCommand(controller, l, c, i));
	}

	public void enqueueDisconnectNews(ResultCallback l, Company c, NewsType i) {
		enqueue(new DisconnectNewsCommand(controller, l, c, i));
	}

	public void enqueueConnectNews(ResultCallback l, Company c, ScheduleEntry b) {
		enqueue(new ConnectNewsCommand(controller, l, c, b));
	}

	public void enqueueAddNote(ResultCallback l, Company p, String text, String title) {
		// Passed as (title, text), the reverse of this method's parameter order.
		enqueue(new AddNoteCommand(controller, l, p, title, text));
	}

	public void enqueueStartMatch(ResultCallback l, String companyName, TvChannel tvChannel, City city, JobRank rank) {
		enqueue(new StartMatchCommand(controller, l, companyName, tvChannel, city, rank));
	}

	public void enqueueSave(ResultCallback l, boolean taskInProgress) {
		BaseController c = new AdvanceDayCommand(controller, l);
		
		//while queued events are being processed, wait a bounded number of checks and run the action directly
		if(taskInProgress) {
			// Spins up to 10000 checks of GameConstants.processingEvents without sleeping,
			// stopping early once the flag is false; buildState runs afterwards whether or not it
			// cleared.
			for(int i = 0; i < 10000; i++) {
				if(!GameConstants.processingEvents)
					break;
			}
			
			// The queued path in GameUpdateHandler passes buildState's result to sendEvent; this
			// direct path discards it.
			c.buildState();
		} else
			enqueue(c);
	}
	
	public void enqueueFinishMatch(ResultCallback l) {
		enqueue(new FinishMatchCommand(controller, l));
	}
}
