// Stand-in for the game engine class org.andengine.c.c.a.a_2 (obfuscated Background): the plain colour behind a scene.
package org.andengine.c.c.a;

public class a_2 {

	private final org.andengine.e.d.a color;

	public a_2(org.andengine.e.d.a color) {
		this.color = color;
	}

	public org.andengine.e.d.a getColor() {
		return color;
	}
}
