// Stand-in for the game engine class org.andengine.c.a.n (obfuscated MoveYModifier): moves an entity's y from one value to another.
package org.andengine.c.a;

public class n extends h {

	private final float fromY;
	private final float toY;

	public n(float duration, float fromY, float toY) {
		this(duration, fromY, toY, null);
	}

	public n(float duration, float fromY, float toY, i listener) {
		super(duration, listener);
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onSetValues(org.andengine.c.a_2 item, float percentageDone) {
		item.e(between(fromY, toY, percentageDone));
	}
}
