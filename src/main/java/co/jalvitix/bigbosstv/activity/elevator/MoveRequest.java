/*
 * Immutable snapshot of an Employee's tile, room and door flags, status and creation time, which
 * ElevatorSprite compares with the live model to decide what to queue. matchesAll is exactly
 * matchesPosition and matchesState combined.
 */
package co.jalvitix.bigbosstv.activity.elevator;

import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.model.PlayerState;

public class MoveRequest {
	/**
	 * Creation time in milliseconds; ElevatorSprite.speedFactor shortens steps for older requests.
	 */
	public final long timestamp;
	public final GridPosition tile;
	public final boolean inRoom;
	public final boolean doorOpen;
	public final PlayerState action;
	
	public MoveRequest(
			long timestamp, GridPosition tile, boolean inRoom, boolean door, PlayerState action) {
		
		this.timestamp = timestamp;
		this.tile = tile;
		this.inRoom = inRoom;
		this.doorOpen = door;
		this.action = action;
	}
	
	public boolean matchesPosition(int floor, int track) {
		return floor==tile.getFrame() && track==tile.getTrack();
	}
		
	public boolean matchesAll(PlayerState action, int floor, int track, boolean inRoom, boolean door) {
		return action == this.action && floor==tile.getFrame() && track==tile.getTrack() &&
				inRoom==this.inRoom && door==this.doorOpen;
	}
			
	public boolean matchesState(PlayerState action, boolean inRoom, boolean door) {
		return action == this.action && inRoom==this.inRoom && door==this.doorOpen;
	}


}
