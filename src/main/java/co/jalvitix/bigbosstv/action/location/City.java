/*
 * Fixed list of game cities, each with a numeric id, a display name and the Country it belongs to.
 * fromId scans values() in order and returns null for an id that no constant has.
 */
package co.jalvitix.bigbosstv.action.location;

public enum City {
	USEAST_MIAMI			(1,Country.USA,"Miami"),
	USEAST_NEW_YORK			(2,Country.USA,"New York"),
	USEAST_CHICAGO			(3,Country.USA,"Chicago"),
	USEAST_DALLAS			(4,Country.USA,"Dallas"),
	TUTORIAL_TUTORIAL_1 	(5,Country.TUTORIAL,"Basic Tutorial"),
	TUTORIAL_TUTORIAL_2 	(6,Country.TUTORIAL,"Advanced Tutorial"),
	EUROPE_PARIS			(7,Country.EUROPE,"Paris"),
	EUROPE_BERLIN			(8,Country.EUROPE,"Berlin"),
	EUROPE_LONDON			(9,Country.EUROPE,"London"),
	EUROPE_MADRID			(10,Country.EUROPE,"Madrid"),
	SOUTHAMERICA_RIO		(11,Country.SOUTH_AMERICA,"Rio de Janeiro"),
	SOUTHAMERICA_LAPAZ		(12,Country.SOUTH_AMERICA,"La Paz"),
	SOUTHAMERICA_LIMA		(13,Country.SOUTH_AMERICA,"Lima"),
	SOUTHAMERICA_BUENOS_AIRES(14,Country.SOUTH_AMERICA,"Buenos Aires");
	
	public final int id;
	public final String name;
	public final Country country;
	public final boolean isTutorial;
	
	private City(int id, Country country, String name) {
		this.id = id;
		this.country = country;
		this.name = name;
		// Derived once from the country, so isTutorial is true exactly for the two cities whose
		// country is TUTORIAL.
		this.isTutorial = (country == Country.TUTORIAL);
	}
	
	public static City fromId(int id) {
		for(City so : values()) {
			if(so.id == id) {
				return so;
			}
		}
		return null;
	}

}
