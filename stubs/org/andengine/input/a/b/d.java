// Stand-in for the game engine class org.andengine.input.a.b.d (obfuscated SurfaceScrollDetector): detects drags in screen pixels (the surface coordinates of the touch) past a 10 px start distance.
package org.andengine.input.a.b;

import android.view.MotionEvent;

public class d extends b {

	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10f;
	private static final int INVALID_POINTER_ID = -1;

	private final c listener;
	private int pointerId = INVALID_POINTER_ID;
	private boolean triggering;
	private float lastX;
	private float lastY;

	public d(c listener) {
		this.listener = listener;
	}

	@Override
	protected boolean onManagedTouchEvent(org.andengine.input.a.a_2 event) {
		// Without a MotionEvent this stub falls back to the touch's own coordinates, while the
		// engine's SurfaceScrollDetector reads only the MotionEvent's x and y.
		float touchX = event.getMotionEvent() != null ? event.getMotionEvent().getX() : event.b();
		float touchY = event.getMotionEvent() != null ? event.getMotionEvent().getY() : event.c();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				prepare(event.getPointerID(), touchX, touchY);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pointerId == INVALID_POINTER_ID) {
					prepare(event.getPointerID(), touchX, touchY);
					return true;
				} else if (pointerId == event.getPointerID()) {
					float distanceX = touchX - lastX;
					float distanceY = touchY - lastY;
					if (triggering || Math.abs(distanceX) > TRIGGER_SCROLL_MINIMUM_DISTANCE
							|| Math.abs(distanceY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
						if (!triggering) {
							listener.a(this, pointerId, distanceX, distanceY);
						} else {
							listener.b(this, pointerId, distanceX, distanceY);
						}
						lastX = touchX;
						lastY = touchY;
						triggering = true;
					}
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pointerId == event.getPointerID()) {
					if (triggering) {
						listener.c(this, pointerId, touchX - lastX, touchY - lastY);
					}
					pointerId = INVALID_POINTER_ID;
				}
				return true;
			default:
				return false;
		}
	}

	private void prepare(int pointerId, float x, float y) {
		this.pointerId = pointerId;
		this.triggering = false;
		this.lastX = x;
		this.lastY = y;
	}
}
