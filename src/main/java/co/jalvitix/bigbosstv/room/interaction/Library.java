/*
 * Represents a company's library room, where no action is ever carried out and the only check is
 * whether the employee inside is that company's boss.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;

public class Library extends Room {

	public Library(Company plot, TvStation game, RoomType type) {
		super(game, LocationType.ENTERABLE, FloorKind.LIBRARY, type);
		this.plot = plot;
	}

	@Override
	public ErrorCode handleInteraction(ActionType action, int p1, int p2) {
		// Anyone but the plot's boss is refused as a non-owner first; even the boss gets
		// UNSUPPORTED_INROOM_INTERACTION.
		if (floor != plot.boss) {
			return ErrorCode.NOT_OWNER_OF_ROOM;
		} else {
			return ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
		}
	}
}
