/*
 * Animation callback for CityListPanel.hideList: a clears the panel's selectedCity and rebuilds
 * its text, and b does nothing.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import org.andengine.c.a.i;
import org.andengine.c.c_2;
import org.andengine.e.h.g;

class HideCityListener implements i {
    final CityListPanel owner;

    HideCityListener(CityListPanel owner) {
        this.owner = owner;
    }

    public void a(g panel, c_2 pusher) {
        this.owner.selectedCity = null;
        this.owner.refreshCityList();
    }

    public void b(g panel, c_2 pusher) {
    }
}
