/*
 * Returns a new list of the station's schedule entries whose kind equals the given type, in
 * schedule order, and an empty list when none match.
 */
package co.jalvitix.bigbosstv.data.engine;

import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;
import co.jalvitix.bigbosstv.data.model.TvStation;

import java.util.ArrayList;

public class ItemFilter {
	
	private TvStation station;

	public ItemFilter(TvStation station) {
		this.station = station;
	}
	
	public ArrayList filterByType(NewsType type) {
		ArrayList results = new ArrayList();
		
		for (ScheduleEntry entry : station.schedule) {
			if (entry.kind == type) {
				results.add(entry);
			}
		}
		
		return results;
	}
}
