// Stand-in for the game engine class org.andengine.c.a.g (obfuscated height modifier): changes an entity's height from one value to another.
package org.andengine.c.a;

public class g extends h {

	private final float from;
	private final float to;

	public g(float duration, float from, float to) {
		super(duration, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void onSetValues(org.andengine.c.a_2 item, float percentageDone) {
		item.k(between(from, to, percentageDone));
	}
}
