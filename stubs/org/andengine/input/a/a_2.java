// Stand-in for the game engine class org.andengine.input.a.a_2 (obfuscated TouchEvent): a touch in scene (or HUD) coordinates with its action and the android MotionEvent it came from.
package org.andengine.input.a;

import android.view.MotionEvent;

public class a_2 {

	private float x;
	private float y;
	private final int action;
	private final int pointerId;
	private final MotionEvent motionEvent;

	public a_2(float x, float y, int action, int pointerId, MotionEvent motionEvent) {
		this.x = x;
		this.y = y;
		this.action = action;
		this.pointerId = pointerId;
		this.motionEvent = motionEvent;
	}

	/** The x. */
	public float b() {
		return x;
	}

	/** The y. */
	public float c() {
		return y;
	}

	/** Moves the event to other coordinates (the engine converts between surface, HUD and scene). */
	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Whether the finger went down. */
	public boolean f() {
		return action == MotionEvent.ACTION_DOWN;
	}

	/** Whether the finger went up. */
	public boolean g() {
		return action == MotionEvent.ACTION_UP;
	}

	/** Whether the finger moved. */
	public boolean h() {
		return action == MotionEvent.ACTION_MOVE;
	}

	/** Whether the touch was cancelled. */
	public boolean i() {
		return action == MotionEvent.ACTION_CANCEL;
	}

	/** Whether the touch went outside. */
	public boolean j() {
		return action == MotionEvent.ACTION_OUTSIDE;
	}

	/** The action, one of the MotionEvent ACTION_ constants. */
	public int getAction() {
		return action;
	}

	public int getPointerID() {
		return pointerId;
	}

	public MotionEvent getMotionEvent() {
		return motionEvent;
	}
}
