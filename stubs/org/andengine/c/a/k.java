// Stand-in for the game engine class org.andengine.c.a.k (obfuscated MoveByModifier): moves an entity by a distance, adding each step's share to its position.
package org.andengine.c.a;

public class k extends h {

	private final float distanceX;
	private final float distanceY;
	private float lastPercentage;

	public k(float duration, float distanceX, float distanceY, i listener) {
		super(duration, listener);
		this.distanceX = distanceX;
		this.distanceY = distanceY;
	}

	@Override
	protected void onStarted(org.andengine.c.a_2 item) {
		lastPercentage = 0;
	}

	@Override
	protected void onSetValues(org.andengine.c.a_2 item, float percentageDone) {
		float delta = percentageDone - lastPercentage;
		lastPercentage = percentageDone;
		item.a_(item.t() + distanceX * delta, item.u() + distanceY * delta);
	}
}
