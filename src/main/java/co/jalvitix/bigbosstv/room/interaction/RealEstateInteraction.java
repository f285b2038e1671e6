/*
 * Represents the enterable real estate room on the real estate floor, built from the station alone
 * with a fixed RoomType and no company, unlike office and studio rooms.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;

public class RealEstateInteraction extends Room{
	
	public RealEstateInteraction(TvStation game) {
		super(game, LocationType.ENTERABLE, FloorKind.REALESTATE, RoomType.REAL_ESTATE);
	}

	@Override
	public ErrorCode handleInteraction(ActionType action, int itemID, int slotID) {
		return null;
	}

}
