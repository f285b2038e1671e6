/*
 * Carousel sprite that routes touches into the screen's scrollDetector. It does so only while the
 * room, the screen and this sprite all return true from p() and input is not blocked. A handled
 * touch returns true. If a gesture is in progress and j(), g() or i() holds, it forces
 * snapCarousel(true).
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import org.andengine.c.e.e;

class ContractSwipeArea extends e {
  final AdContractScreen screen;
  
  ContractSwipeArea(AdContractScreen screen_, float x, float y, float w, float h, org.andengine.opengl.c.c.b tr, org.andengine.opengl.d.e vbo) {
    super(x, y, w, h, tr, vbo);
    screen = screen_;
  }

  @Override
  public boolean a(org.andengine.input.a.a_2 touchEvent, float dx, float dy) {
    if (screen.room.p() && screen.p() && p()) {
      if (screen.gameContext.isInputBlocked()) return false;
      screen.scrollDetector.b(touchEvent);
      if (screen.touching
          && (touchEvent.j()
              || touchEvent.g()
              || touchEvent.i())){
        screen.snapCarousel(true);
      }
      return true;
    }
    return false;
  }
}
