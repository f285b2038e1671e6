// Stand-in for the game engine class org.andengine.c.a.q (obfuscated ScaleModifier): scales an entity from one value to another.
package org.andengine.c.a;

public class q extends h {

	private final float from;
	private final float to;

	public q(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public q(float duration, float from, float to, i listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void onSetValues(org.andengine.c.a_2 item, float percentageDone) {
		item.g(between(from, to, percentageDone));
	}
}
