/*
 * Animation callback for CityListPanel.hideCity: a does nothing, and b stores the captured city as
 * selectedCity and calls refreshCityList, so the new text appears only then.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.action.location.Country;

import org.andengine.c.a.i;
import org.andengine.c.c_2;
import org.andengine.e.h.g;

class ShowCityListener implements i {
    private final Country city;
    final CityListPanel owner;

    ShowCityListener(CityListPanel owner, Country city) {
        this.owner = owner;
        this.city = city;
    }

    public void a(g panel, c_2 pusher) {
    }

    public void b(g panel, c_2 pusher) {
        this.owner.selectedCity = this.city;
        this.owner.refreshCityList();
    }
}
