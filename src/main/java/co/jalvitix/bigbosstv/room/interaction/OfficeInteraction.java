/*
 * Handles what a player can do inside an office room: marking a sponsor note as read, and adding
 * or removing movie and ad placements on today's or tomorrow's schedule of the given company.
 * handleInteraction routes each action to one private helper with a today flag. Each helper
 * reports through an ErrorCode instead of throwing. Every check runs before the DaySchedule is
 * changed, so a failed check leaves it as it was.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.Sponsor;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.market.AdContract;

public class OfficeInteraction extends Room{
	
	public OfficeInteraction(Company plot, TvStation game, RoomType t) {
		super(game, LocationType.ENTERABLE, FloorKind.OFFICE, t);
		// The company goes into the inherited plot field, which supplies the messages, schedules
		// and type that every helper reads.
		this.plot = plot;
	}
	
	/**
	 * Scans plot.messages in order and marks only the first note with a matching id. A note that
	 * is already read still yields OK.
	 */
	private ErrorCode dismissNote(int messageID) {
		for(Sponsor m : plot.messages) {
			if(m.id == messageID) {
				m.read = true;
				return ErrorCode.OK;
				
			}
		}
		return ErrorCode.NOTE_NOT_FOUND;
	}
	
	private ErrorCode removeMovieFromSchedule(boolean doItToday, int slotNr) {
		int dayIndex = game.balance.day;
		// Tomorrow is one past the current day, so day 5 schedules onto day 6.
		if(!doItToday)
			dayIndex += 1;
		
		DaySchedule schedule = plot.getScheduleOfDay(dayIndex);
		// The placement is found by slot number, but the time check below uses its own startSlot.
		Placement p = schedule.getPlacement(slotNr, SlotType.MOVIE);
		if(p == null)
			return ErrorCode.PLACEMENT_NOT_FOUND;
		
		// locked placements are treated like placements whose time has passed
		SlotTime time = schedule.getTimeOfSlot(p.startSlot, SlotType.MOVIE);
		if(p.locked || time.isBefore(game.balance))
			return ErrorCode.SLOT_TIME_IS_PAST;
		
		if(!schedule.removePlacement(p))
			return ErrorCode.FAILED_TO_REMOVE_PLACEMENT;
		
		return ErrorCode.OK;
	}
	
	private ErrorCode addMovieToSchedule(boolean doItToday, int tapeRentalID, int firstSlot) {
		int dayIndex = game.balance.day;
		if(!doItToday)
			dayIndex += 1;
		
		DaySchedule schedule = plot.getScheduleOfDay(dayIndex);
		
		// Only the first slot is tested here. The whole span is tested by canFit once the tape's
		// length is known.
		if (schedule.getPlacement(firstSlot, SlotType.MOVIE) != null)
			return ErrorCode.SLOT_ALREADY_USED;
		
		SlotTime time = schedule.getTimeOfSlot(firstSlot, SlotType.MOVIE);
		if(time.isBefore(game.balance))
			return ErrorCode.SLOT_TIME_IS_PAST;
		
		// The rental must exist for this company's type. The tape length then comes from a second
		// lookup by the same id.
		if(game.game.spawnRules.findMovieRental(tapeRentalID, plot.type) == null)
			return ErrorCode.TAPE_NOT_FOUND;
		
		Placement p = new Placement(SlotType.MOVIE, tapeRentalID, firstSlot, game.game.spawnRules.findTape(tapeRentalID).definition.slotCount, null);
		
		// A tape with slotCount 3 at slot 10 needs canFit(10, 3) to pass, or the result is
		// SLOT_ALREADY_USED.
		if(!schedule.canFit(p.startSlot, p.length))
			return ErrorCode.SLOT_ALREADY_USED;
		
		schedule.addPlacement(p);
		
		return ErrorCode.OK;
	}
	
	private ErrorCode removeAdFromSchedule(boolean doItToday, int slotNr) {
		int dayIndex = game.balance.day;
		if(!doItToday)
			dayIndex += 1;
		
		DaySchedule schedule = plot.getScheduleOfDay(dayIndex);
		Placement p = schedule.getPlacement(slotNr, SlotType.AD);
		if(p == null)
			return ErrorCode.PLACEMENT_NOT_FOUND;
		
		SlotTime time = schedule.getTimeOfSlot(slotNr, SlotType.AD);
		if(time.isBefore(game.balance))
			return ErrorCode.SLOT_TIME_IS_PAST;
		
		if(!schedule.removePlacement(p))
			return ErrorCode.FAILED_TO_REMOVE_PLACEMENT;
		
		return ErrorCode.OK;
	}
	private ErrorCode addAdToSchedule(boolean doItToday, int adContractID, int slotNr) {
		int dayIndex = game.balance.day;
		if(!doItToday)
			dayIndex += 1;
		
		DaySchedule schedule = plot.getScheduleOfDay(dayIndex);
		
		if (schedule.getPlacement(slotNr, SlotType.AD) != null)
			return ErrorCode.SLOT_ALREADY_USED;
		
		SlotTime time = schedule.getTimeOfSlot(slotNr, SlotType.AD);
		if(time.isBefore(game.balance))
			return ErrorCode.SLOT_TIME_IS_PAST;
		
		AdContract ad = game.game.spawnRules.findAdContract(adContractID, plot.type);
		
		if(ad == null)
			return ErrorCode.TAPE_NOT_FOUND;
		
		// An ad takes one slot and carries the contract's deadline, and the free-slot test above
		// is its only occupancy check.
		Placement p = new Placement(SlotType.AD, adContractID, slotNr, 1, ad.deadline);
		schedule.addPlacement(p);
		
		return ErrorCode.OK;
	}
	
	
	@Override
	public ErrorCode handleInteraction(ActionType action, int itemID, int slotID) {
		ErrorCode result;
		// itemID is the note id, the slot number for removals, or the rental or contract id for
		// additions. Only the add cases read slotID.
		switch(action) {
		case OFFICE_DISMISS_NOTE:
			result = dismissNote(itemID);
			break;
		case OFFICE_SCHEDULE_REMOVE_TODAY_AD:
			result = removeAdFromSchedule(true, itemID);
			break;
		case OFFICE_SCHEDULE_REMOVE_TOMORROW_AD:
			result = removeAdFromSchedule(false, itemID);
			break;
		case OFFICE_SCHEDULE_ADD_TODAY_ADVERTISEMENT:
			result = addAdToSchedule(true, itemID, slotID);
			break;
		case OFFICE_SCHEDULE_ADD_TOMORROW_ADVERTISEMENT:
			result = addAdToSchedule(false, itemID, slotID);
			break;
		case OFFICE_SCHEDULE_REMOVE_TODAY_MOVIE:
			result = removeMovieFromSchedule(true, itemID);
			break;
		case OFFICE_SCHEDULE_REMOVE_TOMORROW_MOVIE:
			result = removeMovieFromSchedule(false, itemID);
			break;
		case OFFICE_SCHEDULE_ADD_TODAY_MOVIE:
			result = addMovieToSchedule(true, itemID, slotID);
			break;
		case OFFICE_SCHEDULE_ADD_TOMORROW_MOVIE:
			result = addMovieToSchedule(false, itemID, slotID);
			break;
		default:
			result = ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
			break;
		}
		return result;
	}

}
