// Stand-in for the game engine class org.andengine.c.c.e (obfuscated Scene): the root entity of a screen with its background, update handlers, touch areas and touch listener; it hands out touches.
package org.andengine.c.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.util.SparseArray;

public class e extends org.andengine.c.a_2 {

	private org.andengine.c.c.a.a_2 background;
	private final List<org.andengine.b.b.c> updateHandlers = new CopyOnWriteArrayList<org.andengine.b.b.c>();
	private final List<d> touchAreas = new CopyOnWriteArrayList<d>();
	private final SparseArray<d> touchAreaBindings = new SparseArray<d>();
	private c onSceneTouchListener;
	private boolean touchAreaBindingOnActionDownEnabled;

	public e() {
	}

	/** Sets the background. */
	public void a(org.andengine.c.c.a.a_2 background) {
		this.background = background;
	}

	public org.andengine.c.c.a.a_2 getBackground() {
		return background;
	}

	/** Registers a handler called every frame before the entities are updated. */
	public void a(org.andengine.b.b.c updateHandler) {
		updateHandlers.add(updateHandler);
	}

	/** Sets the listener that gets the touches no touch area took. */
	public void a(c onSceneTouchListener) {
		this.onSceneTouchListener = onSceneTouchListener;
	}

	/** When on, the area that takes a finger's down touch also gets that finger's later moves and its up. */
	public void h(boolean touchAreaBindingOnActionDownEnabled) {
		this.touchAreaBindingOnActionDownEnabled = touchAreaBindingOnActionDownEnabled;
	}

	/** Registers a touch area. */
	public void a(d touchArea) {
		touchAreas.add(touchArea);
	}

	public List<d> getTouchAreas() {
		return touchAreas;
	}

	@Override
	protected void b(float secondsElapsed) {
		for (org.andengine.b.b.c updateHandler : updateHandlers) {
			updateHandler.a(secondsElapsed);
		}
		super.b(secondsElapsed);
	}

	/**
	 * Hands a touch in scene coordinates out: to the area bound to the finger, then to the visible
	 * areas under the point, in the order they were registered (panels register after their own
	 * buttons), until one takes it, then to the scene's touch
	 * listener. True when taken.
	 */
	public boolean onSceneTouchEvent(org.andengine.input.a.a_2 event) {
		int pointerId = event.getPointerID();
		if (touchAreaBindingOnActionDownEnabled) {
			d boundTouchArea = touchAreaBindings.get(pointerId);
			if (boundTouchArea != null) {
				if (event.g() || event.i()) {
					touchAreaBindings.remove(pointerId);
				}
				if (onAreaTouchEvent(boundTouchArea, event)) {
					return true;
				}
			}
		}
		d[] areas = touchAreas.toArray(new d[0]);
		for (int index = 0; index < areas.length; index++) {
			d touchArea = areas[index];
			if (touchArea.isVisibleInTree() && touchArea.contains(event.b(), event.c())) {
				if (onAreaTouchEvent(touchArea, event)) {
					if (touchAreaBindingOnActionDownEnabled && event.f()) {
						touchAreaBindings.put(pointerId, touchArea);
					}
					return true;
				}
			}
		}
		if (onSceneTouchListener != null) {
			return onSceneTouchListener.a(this, event);
		}
		return false;
	}

	private boolean onAreaTouchEvent(d touchArea, org.andengine.input.a.a_2 event) {
		float[] local = touchArea.a(new float[] { event.b(), event.c() }, new float[2]);
		return touchArea.a(event, local[0], local[1]);
	}
}
