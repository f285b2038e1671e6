/*
 * Ends a backward slide: when the incoming m finishes, it clears the screen's scrolling flag, so
 * dragCarousel and snapCarousel act again.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import org.andengine.c.a.i;
import org.andengine.c.c_2;

class PrevSettledListener implements i {
  
  final PrevAnimationListener prevListener;
  
  PrevSettledListener(PrevAnimationListener prevListener_) {
    prevListener = prevListener_;
  }
  
  @Override
  public void b(org.andengine.e.h.g modifier, c_2 object) {
  }
  
  @Override
  public void a(org.andengine.e.h.g modifier, c_2 object) {
    prevListener.screen.scrolling = false;
  }
}
