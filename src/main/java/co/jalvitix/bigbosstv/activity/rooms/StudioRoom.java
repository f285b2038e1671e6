/*
 * Builds the studio room scene. On each entry it looks up this room's StudioInteraction through
 * the fan meter and fetches the texture for its director's tile. It then calls z() on any previous
 * roomSprite and drops it before building a new e from that texture, so entering again never keeps
 * two sprites. The fade hooks are empty and isAvailable always returns false.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.room.interaction.StudioInteraction;

import org.andengine.c.e.e;
import org.andengine.opengl.c.c.b;

public class StudioRoom extends RoomScene {
  
  public StudioRoom(String id, BossMainActivity activity) {
    super(activity, id, ScreenType.ROOM, RoomType.STUDIO);
  }

  /**
   * Runs on every onEnter. The cast throws ClassCastException if findRoomByTypeId returns anything
   * other than a StudioInteraction for this roomId.
   */
  private void resetHud() {
    StudioInteraction interaction = (StudioInteraction) activity.gameState.fanMeter.findRoomByTypeId(roomId);
    b tex = activity.gameController.getTexture(interaction.director.tile);
    if (roomSprite!=null) {
      roomSprite.z();
      roomSprite = null;
    }
    roomSprite = new e(-1, 63, 722, 388, tex, activity.q());
    d(roomSprite);
  }
  @Override
  public void onEnter() {
    super.onEnter();
    resetHud();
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
