/*
 * Country list for the level-select screen: a scroll list that passes each selected item back to
 * its SelectCityScene as a click on a country row.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.widget.ScrollList;

class CityListView extends ScrollList
{
	final SelectCityScene scene;

	CityListView(SelectCityScene scene, BossMainActivity activity, float x, float y, float width, float height,
	                    boolean showBackdrop, boolean transparent)
	{
		super(activity, x, y, width, height, showBackdrop, transparent);
		this.scene = scene;
	}

	@Override
	public void onItemSelected(org.andengine.c.d.c item)
	{
		// The cast relies on the scene filling this list only with CountryDetailPanel rows.
		scene.onCountryButtonClicked((CountryDetailPanel)item);
	}
}
