/*
 * A ScrollList whose onItemSelected ignores the item, so selecting a help line has no effect; it
 * holds a reference to its HelpMenuScene.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.widget.ScrollList;

class HelpTextList extends ScrollList {
    final HelpMenuScene owner;

    HelpTextList(HelpMenuScene helpScene, BossMainActivity gameContext, float x, float y, float width, float height, boolean vertical, boolean horizontal) {
        super(gameContext, x, y, width, height, vertical, horizontal);
        owner = helpScene;
    }

    @Override
    public void onItemSelected(org.andengine.c.d.c item) {
    }
}
