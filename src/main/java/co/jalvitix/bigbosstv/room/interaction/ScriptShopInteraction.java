/*
 * Represents the enterable script shop room on the screenplay floor, built from the station alone
 * with a fixed RoomType and no company.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;

public class ScriptShopInteraction extends Room{
	
	public ScriptShopInteraction(TvStation game) {
		super(game, LocationType.ENTERABLE, FloorKind.SCREENPLAY, RoomType.SCRIPT_SHOP);
	}
	
	@Override
	public ErrorCode handleInteraction(ActionType action, int itemID, int slotID) {
		// Every action ends in a TaggedException tagged with this class's name, so callers never
		// get an ErrorCode from this room.
		throw new TaggedException(getClass().getName(), " NOT IMPLEMENTED!!!!! XXXXXXXXX ");
	}

}
