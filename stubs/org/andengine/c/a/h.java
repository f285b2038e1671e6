// Stand-in for the game engine entity-modifier base (obfuscated org.andengine.c.a.h, unnamed by the project): steps with elapsed seconds, tells its listener when it starts and finishes.
package org.andengine.c.a;

import org.andengine.c.a_2;

public abstract class h implements org.andengine.e.h.g {

	private final float duration;
	private final i listener;
	private float secondsElapsed;
	private boolean started;
	private boolean finished;

	protected h(float duration, i listener) {
		this.duration = duration;
		this.listener = listener;
	}

	/** Steps the modifier on the entity; returns the seconds it used (less than given when it finished). */
	public final float onUpdate(float seconds, a_2 item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			onStarted(item);
			if (listener != null) {
				listener.b(this, (Object) item);
			}
		}
		float used = onStep(seconds, item);
		if (finished && listener != null) {
			listener.a(this, (Object) item);
		}
		return used;
	}

	/** Whether the modifier has finished. */
	public boolean isFinished() {
		return finished;
	}

	/** Makes the modifier ready to run again from the start. */
	public void reset() {
		started = false;
		finished = false;
		secondsElapsed = 0;
	}

	/** The duration in seconds (endless modifiers return -1). */
	public float getDuration() {
		return duration;
	}

	protected void setFinished() {
		finished = true;
	}

	/** Called on the first step, before the listener hears of the start. */
	protected void onStarted(a_2 item) {
	}

	/** A timed step: moves the time on and sets the values for the fraction done. */
	protected float onStep(float seconds, a_2 item) {
		float used = Math.min(seconds, duration - secondsElapsed);
		secondsElapsed += used;
		onSetValues(item, duration <= 0 ? 1f : secondsElapsed / duration);
		if (secondsElapsed >= duration) {
			finished = true;
		}
		return used;
	}

	/** Sets the entity's values for the fraction of the duration done, 0 to 1. */
	protected void onSetValues(a_2 item, float percentageDone) {
	}

	/** The value between from and to for the fraction done. */
	protected static float between(float from, float to, float percentageDone) {
		return from + (to - from) * percentageDone;
	}
}
