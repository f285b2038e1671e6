/*
 * Immutable catalog show record. The constructor converts the integer multiplier percent into a
 * fraction, so 150 becomes 1.5, and resolves city from the show's own id rather than from a
 * separate argument.
 */
package co.jalvitix.bigbosstv.data.model.catalog;

import co.jalvitix.bigbosstv.action.location.City;

public class Show {

	public final int duration;
	public final float multiplier;
	public final City city;
	public final int id;
	public final String name;
	public final boolean live;
	public final float rating;
	public final int episode;
	public final int year;
	public final float cost;

	public Show(int id, String name, int duration, int episode, int year,
			int multiplier, float rating, float cost, boolean live) {

		this.id = id;
		this.name = name;
		this.rating = rating;
		this.cost = cost;
		this.live = live;
		this.city = City.fromId(this.id);
		this.duration = duration;
		this.episode = episode;
		this.year = year;
		this.multiplier = (float) multiplier / 100.0f;
	}
}
