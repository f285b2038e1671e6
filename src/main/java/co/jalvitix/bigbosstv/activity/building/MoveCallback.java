/*
 * Handles the result of a move request in the building. On failure it only logs. On success it
 * chooses the action the player panel should play toward the owner's touchedTile, based on the
 * tile's track, the selected floor and the tapped door.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.InputAction;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.building.Door;

class MoveCallback implements ResultCallback {

	final BuildingScene owner;
	private final Door avatar;
	private final Company destination;
	
	MoveCallback(BuildingScene owner, Door avatar, Company destination) {
		this.owner = owner;
		this.avatar = avatar;
		this.destination = destination;
	}

	@Override
	public void onResult(EventWrapper result) {
		if (result.value != ErrorCode.OK) {
			Log.d(
					this.getClass().getName(),
					"doSetAvatarMoveDestination - Failed to move");
		} else {
			InputAction action = InputAction.MOVE;

			// The default stays MOVE when there is no door and the track differs from the selected
			// floor. A door on a different track gives ENTER, unless its room's plot belongs to
			// another company.
			if (avatar != null
					&& owner.touchedTile.getTrack() != owner.selectedFloor) {

				action = InputAction.ENTER;

				// a door that belongs to another company cannot be entered
				if (avatar.room.plot != null
						&& avatar.room.plot != destination) {
					action = InputAction.NO_KEY;
				}
			} else if (owner.touchedTile.getTrack() == owner.selectedFloor) {
				// take the elevator one floor up
				owner.touchedTile.set(
						owner.touchedTile.getFrame(),
						owner.touchedTile.getTrack() + 1);
				action = InputAction.ELEVATOR;
			}

			// With no player panel the action is dropped, though in the elevator case touchedTile
			// has already been moved up one track, for example from track 3 to track 4.
			if (owner.playerPanel != null) {
				owner.playerPanel.moveTo(owner.touchedTile, action);
			}
		}
	}
}
