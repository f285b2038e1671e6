// Stand-in for the game engine class org.andengine.c.a.a_2 (obfuscated AlphaModifier): fades an entity's alpha from one value to another.
package org.andengine.c.a;

public class a_2 extends h {

	private final float from;
	private final float to;

	public a_2(float duration, float from, float to) {
		super(duration, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void onSetValues(org.andengine.c.a_2 item, float percentageDone) {
		item.i(between(from, to, percentageDone));
	}
}
