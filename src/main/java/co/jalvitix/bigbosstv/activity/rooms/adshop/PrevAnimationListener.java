/*
 * Finishes the outgoing half of a backward slide by stepping the index back and refreshing the
 * ticket. It then starts the incoming m from 770 to the rest value 50, the opposite side from
 * where the carousel left, and PrevSettledListener ends the slide.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import org.andengine.c.a.i;
import org.andengine.c.a.m;
import org.andengine.c.c_2;

class PrevAnimationListener implements i {
  
  final AdContractScreen screen;
  
  PrevAnimationListener(AdContractScreen screen_) {
    screen = screen_;
  }
  
  @Override
  public void b(org.andengine.e.h.g modifier, c_2 object) {
  }
  
  // carousel slid out: show the previous contract and slide it back in
  @Override
  public void a(org.andengine.e.h.g modifier, c_2 object) {
    screen.currentIndex--;
    // With 3 contracts, index 0 steps to -1 and wraps to 2.
    if (screen.currentIndex < 0) {
      screen.currentIndex = screen.contracts.size() - 1;
    }
    screen.resetTouch();
    screen.refreshContract();
    screen.carousel.a(new m(0.30f, 770, 50, new PrevSettledListener(this)));
  }
}
