/*
 * Callback that ElevatorSprite.playIdleBlink attaches; only the four-argument a with frame and
 * total counts acts, calling the owner's d() while m() is 20 or higher, the range the idle
 * sequences use.
 */
package co.jalvitix.bigbosstv.activity.elevator;

class ElevatorUpdateListener implements org.andengine.c.e.b {
	final ElevatorSprite owner;
	
	ElevatorUpdateListener(ElevatorSprite owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(org.andengine.c.e.a_2 sprite) { }

	@Override
	public void a(org.andengine.c.e.a_2 sprite, int frame) { }

	@Override
	public void b(org.andengine.c.e.a_2 sprite, int frame, int count) { }

	@Override
	public void a(org.andengine.c.e.a_2 sprite, int frame, int totalFrames) { 
		// idle frames start at 20
		if (owner.m() >= 20) owner.d();		
	}
}
