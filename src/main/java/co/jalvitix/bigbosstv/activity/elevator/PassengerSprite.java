/*
 * Places a 150x150 sprite at a fixed track one past the show's episode value and moves it between
 * floors as an Elevator's currentFloor changes. Each frame while scene.p() holds, it updates the
 * tenant ElevatorSprite whose doorBlocked is set and, when currentFloor differs from lastFloor,
 * starts one step from the old floor's point to the new one. The same change may trigger a tenant
 * animation chosen by doorState.
 */
package co.jalvitix.bigbosstv.activity.elevator;

import android.graphics.PointF;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.building.BuildingScene;
import co.jalvitix.bigbosstv.command.DayAdvancer;
import co.jalvitix.bigbosstv.room.interaction.Elevator;

import java.util.Random;

public class PassengerSprite extends org.andengine.c.e.e {
	private final PointF startPoint = new PointF();
	private final PointF endPoint = new PointF();
	private final PointF midPoint = new PointF();
	private final Random random = new Random(System.currentTimeMillis());
	
	private BossMainActivity activity;
	final BuildingScene scene;
	final Elevator passenger;
	/**
	 * Floor of the last started step; comparing it with currentFloor each frame starts one step
	 * per change.
	 */
	private int lastFloor;
	final org.andengine.c.e.b animListener;
	
	public PassengerSprite(BossMainActivity activity, BuildingScene scene, Elevator passenger) {		
		super(0.0f, 0.0f, 150f, 150f, TextureManager.elevator, 
				activity.getVertexBufferObjectManager());
		
		this.activity = activity;
		this.scene = scene;
		this.passenger = passenger;

		// Start and end both use the current floor, so the sprite begins at rest on it.
		final int top = activity.gameState.station.config.getShow(activity).episode+1; 
		scene.tileToScreen(startPoint, passenger.currentFloor, top);
		scene.tileToScreen(endPoint, passenger.currentFloor, top);
		lastFloor = passenger.currentFloor;
		
		a_(startPoint.x, startPoint.y);
		animListener = new PassengerAnimListener(this);
	}

	protected int pickStartFrame() {
		switch (random.nextInt(4)) {
		case 1 : return 7;
		case 2 : return 12;
		case 3 : return 17;
		default: return 2;
		}
	}
		
	@Override
	protected void b(float ssp) {
		super.b(ssp);
			
		if (scene.p()) {
			final ElevatorSprite ts = scene.findTenantSprite(passenger.floor);
			if (ts != null && ts.doorBlocked) {
				// Adds the same 65 that ElevatorSprite's moveTo adds to its y targets.
				ts.e(u() + 65.0f);
			}	
			
			if (lastFloor != passenger.currentFloor) {
								
				// Popularity shortens the step: 25 gives 600*75/100 = 450 ms, or 150 ms under
				// elevatorAlert.
				long duration = (long) ( 600 * (100-passenger.popularity) / 100);
				if (DayAdvancer.elevatorAlert) duration /= 3;
				
				final int top = activity.gameState.station.config.getShow(activity).episode+1; 
				scene.tileToScreen(endPoint, passenger.currentFloor, top);
				scene.tileToScreen(startPoint, lastFloor, top);
				a(new org.andengine.c.a.l(duration/1000f, 
						startPoint.x, endPoint.x, 
						startPoint.y, endPoint.y));

				// Door states other than the two listed trigger no tenant animation.
				switch (passenger.doorState) {
					case MOVEMENT_OPENING_DOOR: scene.playTenantAnimation(passenger, false); break;
					case MOVEMENT_CLOSING_DOOR: scene.playTenantAnimation(passenger, true); break;
				}
				
				// Updated after the step is set up so the next frame does not start it again.
				lastFloor = passenger.currentFloor;
			}
		}
	}
}
