/*
 * Immutable catalog channel record. The constructor resolves the city id and rank key into City
 * and JobRank and turns the integer share percent into a fraction, so 25 becomes 0.25.
 */
package co.jalvitix.bigbosstv.data.model.catalog;

import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.action.location.City;

public class Channel {

	public final float share;
	public final int size;
	public final City city;
	public final int id;
	public final String name;
	public final int cityId;
	public final JobRank jobRank;

	public Channel(int id, int cityId, String name, int size, int sharePercent,
			String rank) {
		this.id = id;
		this.cityId = cityId;
		this.name = name;
		this.city = City.fromId(cityId);
		this.size = size;
		this.share = (float) sharePercent / 100.0f;
		this.jobRank = JobRank.fromKey(rank);
	}
}
