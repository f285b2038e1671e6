// Stand-in for the game engine class org.andengine.c.a.o (obfuscated ParallelEntityModifier): runs modifiers side by side and finishes when all have.
package org.andengine.c.a;

/**
 * Steps every child modifier with the same seconds each frame, returns the most time any child
 * used, and finishes once all children have.
 */
public class o extends h {

	private final h[] modifiers;

	public o(org.andengine.e.h.g... modifiers) {
		this(null, modifiers);
	}

	public o(i listener, org.andengine.e.h.g... modifiers) {
		super(longest(modifiers), listener);
		this.modifiers = new h[modifiers.length];
		for (int index = 0; index < modifiers.length; index++) {
			this.modifiers[index] = (h) modifiers[index];
		}
	}

	private static float longest(org.andengine.e.h.g[] modifiers) {
		float duration = 0;
		for (org.andengine.e.h.g modifier : modifiers) {
			duration = Math.max(duration, ((h) modifier).getDuration());
		}
		return duration;
	}

	@Override
	protected float onStep(float seconds, org.andengine.c.a_2 item) {
		float used = 0;
		boolean allFinished = true;
		for (h modifier : modifiers) {
			used = Math.max(used, modifier.onUpdate(seconds, item));
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			setFinished();
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (h modifier : modifiers) {
			modifier.reset();
		}
	}
}
