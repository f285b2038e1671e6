/*
 * Resolves two Country values: country from countryId, and idCountry from the slot's own id.
 */
package co.jalvitix.bigbosstv.data.model.catalog;

import co.jalvitix.bigbosstv.action.location.Country;

public class TimeSlot {

	public final int id;
	public final Country country;
	public final Country idCountry;

	public TimeSlot(int id, int countryId) {
		this.id = id;
		this.country = Country.fromId(countryId);
		this.idCountry = Country.fromId(this.id);
	}
}
