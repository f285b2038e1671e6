// Stand-in for the game engine class org.andengine.b.c.e (obfuscated ScreenOrientation): the screen orientation of the engine options.
package org.andengine.b.c;

public enum e {
	/**
	 * The engine also defines fixed and portrait orientations.
	 */
	LANDSCAPE_SENSOR
}
