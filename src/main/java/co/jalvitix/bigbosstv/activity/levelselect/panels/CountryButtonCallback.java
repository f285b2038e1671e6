/*
 * Modifier listener that SelectCityScene attaches to the country map's slide-out when a row for
 * another unlocked country is clicked; once fired, it switches the scene to that row's country.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

class CountryButtonCallback implements org.andengine.c.a.i
{
	final SelectCityScene scene;
	private final CountryDetailPanel country;

	CountryButtonCallback(SelectCityScene scene, CountryDetailPanel country)
	{
		this.scene = scene;
		this.country = country;
	}

	/** Runs the country swap queued behind the map's slide-out. */
	@Override
	public void a(org.andengine.e.h.g modifier, Object entity)
	{
		scene.selectCountry(this.country.country);
	}

	@Override
	public void b(org.andengine.e.h.g modifier, Object entity) { }
}
