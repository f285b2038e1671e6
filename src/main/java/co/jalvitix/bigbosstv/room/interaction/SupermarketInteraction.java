/*
 * Represents the enterable supermarket room, built from the station alone with a fixed RoomType.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;

public class SupermarketInteraction extends Room{
	
	public SupermarketInteraction(TvStation game) {
		super(game, LocationType.ENTERABLE, FloorKind.SUPERMARKET, RoomType.SUPER_MARKET);
	}
	
	@Override
	public ErrorCode handleInteraction(ActionType action, int itemID, int slotID) {
		ErrorCode error;
		switch(action) {
		// Buying an item throws a TaggedException named after this class instead of returning a
		// code. Every other action returns UNSUPPORTED_INROOM_INTERACTION.
		case SUPERMARKET_BUY_SUPERMARKET_ITEM:
			throw new TaggedException(getClass().getName(), " NOT IMPLEMENTED!!!!! XXXXXXXXX ");
		default:
			error = ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
			break;
		}
		return error;
	}

}
