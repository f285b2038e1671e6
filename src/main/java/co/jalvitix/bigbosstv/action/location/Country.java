/*
 * Regions that group the cities, each with an id, a display name and a map image asset; fromId
 * scans the constants and returns null when no id matches.
 */
package co.jalvitix.bigbosstv.action.location;

import co.jalvitix.bigbosstv.model.ImageAsset;

public enum Country {
	TUTORIAL(1, ImageAsset.COUNTRYMAP_TUTORIAL, "Tutorial"),
	USA(2, ImageAsset.COUNTRYMAP_USA, "USA"),
	EUROPE(3, ImageAsset.COUNTRYMAP_EUROPE, "Europe"),
	SOUTH_AMERICA(4, ImageAsset.COUNTRYMAP_SOUTH_AMERICA, "South America");
	
	public final int id;
	public final String name;
	public final ImageAsset countryMap;
	
	private Country(int id, ImageAsset countryMap, String name) {
		this.id = id;
		this.countryMap = countryMap;
		this.name = name;
	}
	
	public static Country fromId(int id) {
		for(Country so : values()) {
			if(so.id == id) {
				return so;
			}
		}
		return null;
	}

}
