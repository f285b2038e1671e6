// Stand-in for the game engine class org.andengine.c.a.j (obfuscated LoopEntityModifier): runs a modifier again and again, never finishing.
package org.andengine.c.a;

public class j extends h {

	private final h modifier;

	public j(org.andengine.e.h.g modifier) {
		super(-1, null);
		this.modifier = (h) modifier;
	}

	@Override
	protected float onStep(float seconds, org.andengine.c.a_2 item) {
		float remaining = seconds;
		while (remaining > 0) {
			float used = modifier.onUpdate(remaining, item);
			remaining -= used;
			if (modifier.isFinished()) {
				modifier.reset();
				if (used <= 0) {
					break;
				}
			}
		}
		return seconds;
	}

	@Override
	public void reset() {
		super.reset();
		modifier.reset();
	}
}
