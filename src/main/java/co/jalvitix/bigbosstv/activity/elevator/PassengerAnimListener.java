/*
 * Callback that, from its four-argument a, looks up the ElevatorSprite for the passenger's floor
 * Employee and gives it one 1500-ms entry with a start frame of 2, 7, 12 or 17. It passes
 * owner.animListener again, so the same callback is attached to that next entry.
 */
package co.jalvitix.bigbosstv.activity.elevator;

import co.jalvitix.bigbosstv.data.model.Employee;

class PassengerAnimListener implements org.andengine.c.e.b {
	final PassengerSprite owner;
	
	PassengerAnimListener(PassengerSprite owner) {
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
		final Employee employee = owner.passenger.floor;
		// Nothing happens when passenger.floor is null.
		if (employee != null) {
			final ElevatorSprite sprite2 = owner.scene.findTenantSprite(employee);
			sprite2.a(new long[] {1500}, new int[] { owner.pickStartFrame() }, owner.animListener);
		}
	}
}
