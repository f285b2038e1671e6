/*
 * Finishes the outgoing half of a forward slide by advancing the index and refreshing the ticket.
 * It then starts the incoming m from -L() - 300 to the rest value 50, the opposite side from where
 * the carousel left, and NextSettledListener ends the slide.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import org.andengine.c.a.i;
import org.andengine.c.a.m;
import org.andengine.c.c_2;

class NextAnimationListener implements i {
  
  final AdContractScreen screen;
  
  NextAnimationListener(AdContractScreen screen_) {
    screen = screen_;
  }
  
  @Override
  public void b(org.andengine.e.h.g modifier, c_2 object) {
  }
  
  // carousel slid out: show the next contract and slide it back in
  @Override
  public void a(org.andengine.e.h.g modifier, c_2 object) {
    screen.currentIndex++;
    // With 3 contracts, index 2 steps to 3 and wraps to 0.
    if (screen.currentIndex >= screen.contracts.size()) {
      screen.currentIndex = 0;
    }
    screen.resetTouch();
    screen.refreshContract();
    screen.carousel.a(new m(0.30f, - screen.carousel.L() - 300, 50, new NextSettledListener(this)));
  }
}
