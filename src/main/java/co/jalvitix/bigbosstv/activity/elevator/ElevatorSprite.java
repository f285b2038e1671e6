/*
 * Animates one Employee as a sprite along a floor and through doors, driven by snapshots of the
 * model rather than by direct calls. Each frame the override b calls queueNextMove, which turns
 * changes in model.position, status and room state into MoveRequest entries. processQueue then
 * takes the oldest entry, but only when no step is running and either stage.p() holds or a second
 * has passed. It derives step duration, direction and door flags, sets doorBlocked for
 * PassengerSprite to read and picks an animation; when nothing is queued, checkTimers handles idle
 * frames.
 */
package co.jalvitix.bigbosstv.activity.elevator;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import android.graphics.PointF;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.BuildingScene;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.command.DayAdvancer;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.model.PlayerState;

import java.util.ArrayList;
import java.util.Random;

public class ElevatorSprite extends org.andengine.c.e.a_2 {
	private final Random random = new Random(System.currentTimeMillis());
	/**
	 * Pending MoveRequest entries, oldest first; processQueue trims it to nine before taking the
	 * head.
	 */
	private final ArrayList queue = new ArrayList();
	/**
	 * Request being shown, or the first one ever queued; lastQueued falls back to it when the
	 * queue is empty so an unchanged snapshot is not queued again.
	 */
	private MoveRequest current = null;
	private BossMainActivity activity;
	/**
	 * moveStart plus moveDuration marks when the running step ends; isMoving and checkTimers
	 * compare the clock against that sum.
	 */
	private long moveStart = 0;
	private long moveDuration = 0;
	/**
	 * Time of the last playIdleBlink, so random idle sequences start at most once per 8 seconds.
	 */
	private long lastIdle = 0;
	private final PointF startPoint = new PointF();
	private final PointF endPoint = new PointF();
	private final BuildingScene stage;
	private final org.andengine.c.e.b idleListener;
	/**
	 * Set by the five-entry door and walk sequences and cleared by animateIdle; checkTimers only
	 * calls animateIdle while it is set.
	 */
	private boolean busy = false;
	private long lastUpdate;

	public final Employee model;
	/**
	 * Copied from stopDoor for each processed request; PassengerSprite reads it every frame.
	 */
	public boolean doorBlocked;
	
	public ElevatorSprite(BossMainActivity activity, BuildingScene stage, Employee model, 
			org.andengine.opengl.d.e glCtx, org.andengine.opengl.c.c.c texture) {
		super(0.0F, 0.0F, 60.0F, 80.0F, texture, glCtx);
		
		this.activity = activity;
		this.stage = stage;
		this.model = model;
		
		a(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		idleListener = new ElevatorUpdateListener(this);
		a_(false);
	}
		
	// queues the model's current position and state whenever they differ
	// from the last queued request
	private void queueNextMove() {
		final PlayerState action = model.status;
		final int floor = model.position.getFrame();
		final int track = model.position.getTrack();
		final boolean inRoom = model.isInRoom();
		final boolean doorOpen = model.room != null;
		
		// With nothing queued and no current request, the snapshot is enqueued as is, which also
		// seeds current.
		MoveRequest last = lastQueued();
		if (last == null)  {
			enqueue(new MoveRequest(System.currentTimeMillis(), 
					new GridPosition(floor, track), inRoom, doorOpen, action));
			
		} else if (!last.matchesAll(action, floor, track, inRoom, doorOpen)) {
			// A position change keeps the previous request's flags and action, while a state
			// change carries the new position too.
			MoveRequest path = null;
			if (!last.matchesPosition(floor, track)) {
				path = new MoveRequest(System.currentTimeMillis(), 
						new GridPosition(floor, track), 
						last.inRoom, last.doorOpen, last.action);
			}
			
			MoveRequest state = null;
			if (!last.matchesState(action, inRoom, doorOpen)) {
				state = new MoveRequest(System.currentTimeMillis(), 
						new GridPosition(floor, track), inRoom, doorOpen, action);
			}
			
			// When both changed, only the state request is queued; it already holds the new floor
			// and track.
			if (path != null || state != null) {
				if (path==null) {
					enqueue(state);
				} else if (state==null) {
					enqueue(path);
				} else {
					enqueue(state);
				}
			}
		}
		
	}
	
	private MoveRequest lastQueued() {
		return queue.size() > 0 ? 
				(MoveRequest) queue.get(queue.size()-1) : this.current;
	}
	
	private void processQueue() {
		boolean play = false;
		boolean stopDoor = false;
		boolean leaveRoom = false;
		int nextTrack = 0;
		int prevTrack = 0;
		int nextFloor = 0;
		// 1: door reached at the last track, 2: leaving the door at the last track
		int timeSpent = 0;		
		int moveTime = 0;
		MoveRequest prev = null, next = null;
		PlayerState finalState = PlayerState.STANDING_OUTSIDE;
		
		if (queue.size() > 0) {
			// keep at most nine pending requests
			while (queue.size() >= 10) queue.remove(0);
			
			next = (MoveRequest) this.queue.get(0);
			prev = current;
			prevTrack = prev.tile.getTrack();
			nextTrack = next.tile.getTrack();
			nextFloor = next.tile.getFrame();
			current = next;
			
			queue.remove(next);
			play = true;
			
			// base duration of a step, scaled by the game speed
			moveTime = (int) (400.0f / AppConfig.getSpeed());
			boolean doorTile = next.action == PlayerState.ENTERING_DOOR
							|| next.action == PlayerState.EXITING_DOOR;
							
			if (doorTile) {
				moveTime *= 3.5f;
			}
			
			if (DayAdvancer.elevatorAlert) {
				moveTime /= 3;
			}
			
			moveTime *= speedFactor(next);
			moveStart = System.currentTimeMillis();
			moveDuration = moveTime;
			
			// prevTrack and nextTrack alone choose left or right; moveTo uses nextFloor for both
			// ends of the step.
			if (prevTrack > nextTrack) {
				finalState = PlayerState.MOVING_LEFT;
				
			} else if (prevTrack < nextTrack) {
				finalState = PlayerState.MOVING_RIGHT;
				
			} else { // same track: standing, in a room or at a door
				finalState = PlayerState.STANDING_OUTSIDE;			
				if (next.inRoom) {
					finalState = PlayerState.STANDING_INSIDE_ROOM;
					if (prev.doorOpen || next.doorOpen) {
						leaveRoom = true;
						stopDoor = true;
					}
				}
				
				// floors is the show's episode value; a track at or beyond floors-1 counts as the
				// last track for door handling.
				int floors = activity.gameState.station.config.getShow(activity).episode;
				if (next.action == PlayerState.ENTERING_DOOR &&
						next.tile.getTrack()>=(floors-1)) {
					finalState = PlayerState.ENTERING_DOOR;
					play = true;
					stopDoor = true;
					leaveRoom = false;
					timeSpent = 1;
					
				} else if (next.action == PlayerState.EXITING_DOOR &&
						next.tile.getTrack()>=(floors-=1)) {
					finalState = PlayerState.EXITING_DOOR;
					stopDoor = false;
					leaveRoom = true;
					timeSpent = 2;
					
				} else if (next.action == PlayerState.ENTERING_DOOR) {
					finalState = PlayerState.ENTERING_DOOR;
					
				} else if (next.action == PlayerState.EXITING_DOOR) {
					finalState = PlayerState.EXITING_DOOR;
				}
			}
		}
		
		if (play) {
			// doorBlocked follows stopDoor, which is set for a last-track entry and for a room
			// stand where either request had the door open.
			doorBlocked = stopDoor ? true : false;				
			
			a_(true);
			// leaveRoom and stopDoor become moveTo's entering and exiting flags, shifting the
			// start or end x by 130.
			moveTo(moveTime, prevTrack, nextTrack, nextFloor, leaveRoom, stopDoor);
	   
			switch (finalState) {
			case STANDING_OUTSIDE: i(1.0f); animateIdle(); break;
			// A room stand fades out only while doorBlocked is clear.
			case STANDING_INSIDE_ROOM: if (!doorBlocked) fadeOut(); break;
			case MOVING_LEFT: i(1.0f); playReverseAnimation(); break;
			case MOVING_RIGHT: 
				i(1.0f);
				playDoorOpen();
			    break;
			case ENTERING_DOOR: 				
				if (timeSpent == 1) {
					playDoorOpen();
				} else if (stage.focusTenant(model)) {
					playEnterAnimation();
					fadeOut();
				}
				break;
			case EXITING_DOOR: 
				if (timeSpent == 2) {
					playReverseAnimation();
				} else {
					stage.focusTenant(model);
					playExitAnimation();
					fadeIn();
				}
				break;
			}
		} else {
			checkTimers();
		}
	}

	// if we've been playing an animation for too long, stop it
	private void checkTimers() {
		if (moveStart + moveDuration < System.currentTimeMillis()) {
			if (busy) animateIdle();			
		}
		
		// pick a random standing animation every once in a while
		if (moveStart+2000 <= System.currentTimeMillis()) {
			if (lastIdle + 8000 <= System.currentTimeMillis()) {
				playIdleBlink();
			}
		}
	}
		
	private boolean isMoving() {
		return moveStart + moveDuration > System.currentTimeMillis();
	}
	
	/**
	 * Passes one 1000-ms entry for the current m() value and clears busy, so checkTimers stops
	 * calling this.
	 */
	private void animateIdle() {
		busy = false;
		a(new long[] {1000}, new int[] { m() });
	}

	private void moveTo(int duration, int from, int to, int floor, boolean entering, boolean exiting) {
		stage.tileToScreen(startPoint, floor, from);
		stage.tileToScreen(endPoint, floor, to); 
		
		// Worked example: with entering true a startPoint.x of 200 becomes 330 while the end x
		// stays as computed; both y values get +65.
		a(new org.andengine.c.a.l(
				duration/1000f, 
				(entering ? 130.0f : 0.0f) + startPoint.x, 
				(!exiting ? 0.0f : 130.0f) + endPoint.x,                                   
				startPoint.y + 65.0f, 
				endPoint.y + 65.0f));
	}

	private void enqueue(MoveRequest event) {
		// current is set only for the very first request; afterwards processQueue advances it.
		if (current == null) current = event;		
		queue.add(event);
	}

	private void playExitAnimation() {
		busy = true;
		a(new long[] {100, 100, 100, 100, 100}, new int[] { 15, 16, 17, 18, 19 });
	}

	private void playEnterAnimation() {
		busy = true;
		a(new long[] {100, 100, 100, 100, 100}, new int[] { 10, 11, 12, 13, 14 });
	}
	
	private void playReverseAnimation() {
		busy = true;
		a(new long[] {100, 100, 100, 100, 100}, new int[] { 9, 8, 7, 6, 5 });
	}

	private void playDoorOpen() {
		busy = true;
		a(new long[] {100, 100, 100, 100, 100}, new int[] { 4, 3, 2, 1, 0 });		
	}

	private void fadeIn() {
		a(new org.andengine.c.a.a_2(0.4f, w(), 1.0f));
	}

	private void fadeOut() {
		a(new org.andengine.c.a.a_2(0.4f, w(), 0.0f));
	}
	
	
	
	// the older the request, the shorter its move
	private float speedFactor(MoveRequest request) {
		// Ages map to factors: up to 500 ms gives 1.0, 501–1000 ms 0.6, 1001–5000 ms 0.4, beyond
		// 5000 ms 0.01; a 3000-ms-old request turns a 400-ms step into 160 ms.
		long now = System.currentTimeMillis();
		
		return (now - request.timestamp) <= 500.0f ? 1.0f :
			   (now - request.timestamp) > 5000.0f ? 0.01f :
			   (now - request.timestamp) > 1000.0f ? 0.4f : 0.6f;
	}

	
	
	
	// on idle, play a random stationary animation.
	protected void playIdleBlink() {
		lastIdle = System.currentTimeMillis();
		final int frame = pickRandomFrame();
		
		// Starting at 20, 25 or 30 and adding up to 4 keeps indices within 20–34, the range
		// ElevatorUpdateListener checks.
		a(new long[] {500, 500, 500, 500, 500}, 
				new int[] { 
					frame, frame+1, frame+2, frame+3, frame+4 
				}, 
				idleListener);
	}
	
	protected int pickRandomFrame() {
		switch (random.nextInt(3)) {
		case 1 : return 25;
		case 2 : return 30;
		default:  return 20;
		}
	}
	
	@Override
	protected void b(float ssp) {
		super.b(ssp);
		if (activity.gameState.station != null) {
			queueNextMove();
				
			// queueNextMove runs on every call, but the queue is consumed only when stage.p()
			// holds or at least 1000 ms have passed since the last attempt, and never while a step
			// is running.
			if (stage.p() || 
				lastUpdate + 1000 <= System.currentTimeMillis()) {
				lastUpdate = System.currentTimeMillis();
				if (!isMoving()) processQueue();
			}
		}
	}
}
