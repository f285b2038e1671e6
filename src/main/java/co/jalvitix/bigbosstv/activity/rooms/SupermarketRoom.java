/*
 * Defines the supermarket room scene with ScreenType.ROOM and RoomType.SUPERMARKET. Entering adds
 * nothing to the RoomScene behaviour, both fade hooks are empty, and isAvailable always returns
 * false.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;

public class SupermarketRoom extends RoomScene {
  
  public SupermarketRoom(String id, BossMainActivity activity) {
    super(activity, id, ScreenType.ROOM, RoomType.SUPERMARKET);
  }

  @Override
  public void onEnter() {
    super.onEnter();
  }
  @Override
  protected void onFadeOutStart(ShopScreenState state, float transitionDuration) {
  }
  @Override
  protected void onFadeInStart(ShopScreenState state, float transitionDuration) {
  }

  @Override
  public boolean isAvailable() {
    return false;
  }
}
