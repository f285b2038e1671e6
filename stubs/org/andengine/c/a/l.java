// Stand-in for the game engine class org.andengine.c.a.l (obfuscated MoveModifier): moves an entity from one position to another.
package org.andengine.c.a;

public class l extends h {

	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;

	public l(float duration, float fromX, float toX, float fromY, float toY) {
		this(duration, fromX, toX, fromY, toY, null);
	}

	public l(float duration, float fromX, float toX, float fromY, float toY, i listener) {
		super(duration, listener);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onSetValues(org.andengine.c.a_2 item, float percentageDone) {
		item.a_(between(fromX, toX, percentageDone), between(fromY, toY, percentageDone));
	}
}
