/*
 * A ScrollList for topic buttons that forwards each selected item to
 * HelpMenuScene.onTopicSelected. The cast requires every item to be a HelpTopicButton, or a
 * ClassCastException is thrown.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.widget.ScrollList;

class TopicPickerList extends ScrollList {
    final HelpMenuScene owner;

    TopicPickerList(HelpMenuScene helpScene, BossMainActivity gameContext, float x, float y, float width, float height, boolean vertical, boolean horizontal) {
        super(gameContext, x, y, width, height, vertical, horizontal);
        owner = helpScene;
    }

    @Override
    public void onItemSelected(org.andengine.c.d.c item) {
        owner.onTopicSelected((HelpTopicButton) item);
    }
}
