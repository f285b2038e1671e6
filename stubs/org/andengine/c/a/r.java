// Stand-in for the game engine class org.andengine.c.a.r (obfuscated SequenceEntityModifier): runs modifiers one after another, passing on the time left over.
package org.andengine.c.a;

public class r extends h {

	private final h[] modifiers;
	private int current;

	public r(org.andengine.e.h.g... modifiers) {
		super(total(modifiers), null);
		this.modifiers = new h[modifiers.length];
		for (int index = 0; index < modifiers.length; index++) {
			this.modifiers[index] = (h) modifiers[index];
		}
	}

	private static float total(org.andengine.e.h.g[] modifiers) {
		float duration = 0;
		for (org.andengine.e.h.g modifier : modifiers) {
			duration += ((h) modifier).getDuration();
		}
		return duration;
	}

	@Override
	protected float onStep(float seconds, org.andengine.c.a_2 item) {
		float remaining = seconds;
		while (current < modifiers.length) {
			remaining -= modifiers[current].onUpdate(remaining, item);
			if (!modifiers[current].isFinished()) {
				break;
			}
			current++;
		}
		if (current == modifiers.length) {
			setFinished();
		}
		return seconds - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
		for (h modifier : modifiers) {
			modifier.reset();
		}
	}
}
