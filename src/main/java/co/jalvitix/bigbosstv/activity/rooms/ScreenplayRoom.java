/*
 * Declares the screenplay room as a room scene with no widgets of its own. Entering only runs the
 * base behaviour, both fade callbacks do nothing, and isAvailable always returns false.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;

public class ScreenplayRoom extends RoomScene {

    public ScreenplayRoom(String roomId, BossMainActivity activity) {
        super(activity, roomId, ScreenType.ROOM, RoomType.SCREENPLAY);
    }

    @Override
    public void onEnter()
    {
        super.onEnter();
    }

    @Override
    protected void onFadeOutStart(ShopScreenState prev, float startAlpha) {

    }

    @Override
    protected void onFadeInStart(ShopScreenState next, float startAlpha) {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
