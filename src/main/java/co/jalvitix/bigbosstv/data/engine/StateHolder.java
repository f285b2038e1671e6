/*
 * Stateless helpers that pass straight through to Company and DaySchedule. Nothing is cached, so
 * every answer reflects the schedules at the moment of the call.
 */
package co.jalvitix.bigbosstv.data.engine;

import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.data.model.CellPosition;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.SlotTime;

import java.util.List;

/**
 * Answers the schedule questions of the programming screen and the AI. Days are game days, as
 * in SlotTime.day, not offsets from today.
 */
public class StateHolder {

	public DaySchedule getSchedule(Company company, int day) {
		return company.getScheduleOfDay(day);
	}

	public DaySchedule getDaySchedule(Company company, int day) {
		return getSchedule(company, day);
	}

	/**
	 * True when the slot can no longer be changed: its start time for that kind of program (news
	 * on the hour, movie at :05, ad at :55) has been reached.
	 */
	public boolean isOccupied(SlotType type, SlotTime now, int day, int slot) {
		// A new DaySchedule is built for the day only to read the slot's start time for the type;
		// the company's own schedule is not consulted.
		SlotTime start = new DaySchedule(day).getTimeOfSlot(slot, type);
		return start.isBefore(now);
	}

	/**
	 * Number of slots free of movies from the slot onwards, up to the first taken one or the end
	 * of the day. dayViews is DaySchedule.getDayViews().
	 */
	public int countPlacementsAt(List dayViews, int slot) {
		int count = 0;
		// A negative slot, or one past the end, returns 0 at once. With cells 3 and 4 free and
		// cell 5 taken, slot 3 gives 2.
		for (int i = slot; i >= 0 && i < dayViews.size(); i++) {
			CellPosition cell = (CellPosition) dayViews.get(i);
			if (cell.left != null) {
				break;
			}
			count++;
		}
		return count;
	}
}
