// Stand-in for the game engine class org.andengine.c.d.c (obfuscated Shape): a sized entity that can be a touch area.
package org.andengine.c.d;

public abstract class c extends org.andengine.c.a_2 implements org.andengine.c.c.d {

	protected c(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	/** Mirrors the shape left to right; a plain shape looks the same (StationPanel calls it). */
	public void a(boolean flippedHorizontal) {
	}
}
