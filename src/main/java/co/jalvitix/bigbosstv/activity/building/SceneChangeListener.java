/*
 * A modifier listener: when its a callback fires, it sets the owning BuildingScene's focusedIndex
 * to the level fixed at construction. The b callback does nothing. Both cast the item to
 * org.andengine.c.c_2, so an item of another type throws ClassCastException.
 */
package co.jalvitix.bigbosstv.activity.building;

class SceneChangeListener implements org.andengine.c.a.i {

	final BuildingScene owner;
	private final int level;

	SceneChangeListener(BuildingScene owner, int level) {
		this.owner = owner;
		this.level = level;
	}

	@Override
	public void a(org.andengine.e.h.g modifier, Object item) {
		focusLevel(modifier, (org.andengine.c.c_2) item);
	}

	public void ignoreModifier(org.andengine.e.h.g modifier, org.andengine.c.c_2 item) {}

	@Override
	public void b(org.andengine.e.h.g modifier, Object item) {
		ignoreModifier(modifier, (org.andengine.c.c_2) item);
	}

	public void focusLevel(org.andengine.e.h.g modifier, org.andengine.c.c_2 item) {
		owner.focusedIndex = level;
	}

}
