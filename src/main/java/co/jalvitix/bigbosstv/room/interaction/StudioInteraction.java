/*
 * Represents an enterable studio room on the studio floor, tied to a company like the office room
 * and also holding a director backroom type and a building size given at construction.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.BackroomType;
import co.jalvitix.bigbosstv.model.BuildingSize;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;

public class StudioInteraction extends Room{
	
	public BackroomType director;
	private BuildingSize studioContract;
	public StudioInteraction(
			BackroomType director,
			BuildingSize studioContract, 
			Company plot, 
			TvStation game, 
			RoomType t) {
		super(game, LocationType.ENTERABLE, FloorKind.STUDIO, t);
		this.director = director;
		this.studioContract = studioContract;
		// As in the office room, the company is kept in the inherited plot field.
		this.plot = plot;
	}
	
	
	@Override
	public ErrorCode handleInteraction(ActionType action, int itemID, int slotID) {
		// Every action throws a TaggedException carrying this class's name.
		throw new TaggedException(getClass().getName(), " NOT IMPLEMENTED!!!!! XXXXXXXXX ");
	}

}
