// Stand-in for the game engine class org.andengine.c.a.m (obfuscated MoveXModifier): moves an entity's x from one value to another.
package org.andengine.c.a;

public class m extends h {

	private final float fromX;
	private final float toX;

	public m(float duration, float fromX, float toX) {
		this(duration, fromX, toX, null);
	}

	public m(float duration, float fromX, float toX, i listener) {
		super(duration, listener);
		this.fromX = fromX;
		this.toX = toX;
	}

	@Override
	protected void onSetValues(org.andengine.c.a_2 item, float percentageDone) {
		item.d(between(fromX, toX, percentageDone));
	}
}
