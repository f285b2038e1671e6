/*
 * Clears the owning ProgramPanel's busy flag in its a callback, which lets refreshState run again
 * after shuffleSlot; b does nothing.
 */
package co.jalvitix.bigbosstv.activity.overlay;

import org.andengine.c.c_2;
import org.andengine.e.h.g;

class ProgramPanelListener implements org.andengine.c.a.i {
	final ProgramPanel owner;
	
	ProgramPanelListener(ProgramPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(g modifier, c_2 entity) {
		owner.busy = false;
	}
	
	@Override
	public void b(g modifier, c_2 entity) {
		
	}
}
