// Stand-in for the game engine class org.andengine.input.a.b.b (obfuscated BaseDetector): a gesture detector fed with touch events while enabled.
package org.andengine.input.a.b;

public abstract class b {

	private boolean enabled = true;

	/** Enables or disables the detector. */
	public void a(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Feeds a touch event; true when the detector used it. */
	public boolean b(org.andengine.input.a.a_2 event) {
		return enabled && onManagedTouchEvent(event);
	}

	protected abstract boolean onManagedTouchEvent(org.andengine.input.a.a_2 event);
}
