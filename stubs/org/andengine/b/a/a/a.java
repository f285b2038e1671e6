// Stand-in for the game engine HUD class (obfuscated org.andengine.b.a.a.a, unnamed by the project): a scene fixed to the camera, updated and touched before the game scene.
package org.andengine.b.a.a;

public class a extends org.andengine.c.c.e {

	/**
	 * The constructor does nothing here, while the engine's HUD turns its scene background off.
	 */
	public a() {
	}
}
