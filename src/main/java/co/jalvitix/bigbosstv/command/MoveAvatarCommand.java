/*
 * Command that moves an employee to a grid target after checking that movement is enabled and that
 * the target lies within the building bounds taken from the station's Show config.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

public class MoveAvatarCommand extends BaseController {
	private Employee room;
	private GridPosition target;
	private boolean forceMove;
	private boolean silent;

	public MoveAvatarCommand(MatchController context, ResultCallback onComplete, Employee room, GridPosition target,
			boolean forceMove, boolean silent) {
		super(context, onComplete);

		this.room = room;
		this.target = target;
		this.forceMove = forceMove;
		this.silent = silent;
	}

	@Override
	public EventWrapper buildState() {
		// An active employee counts as movement-disabled and is rejected before any bounds check.
		if (room.active)
			return new EventWrapper(ErrorCode.USER_MOVEMENT_DISABLED);

		Show station = context.station.config.getShow(context.activity);
		// Bounds are half-open: the track must lie in [0, year) and the frame in [0, episode), so
		// with year 5 a track of 5 is rejected.
		if ((target.getTrack() < 0 || target.getTrack() >= station.year))
			return new EventWrapper(ErrorCode.MOVE_OUTSIDE_BUILDING);

		if (target.getFrame() < 0 || target.getFrame() >= station.episode)
			return new EventWrapper(ErrorCode.MOVE_OUTSIDE_BUILDING);

		// forceMove and silent pass straight through to moveTo.
		room.moveTo(target, forceMove, silent);

		return new EventWrapper(ErrorCode.OK);
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
