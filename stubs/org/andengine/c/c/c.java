// Stand-in for the game engine class org.andengine.c.c.c (obfuscated IOnSceneTouchListener): gets the touches no touch area of the scene took.
package org.andengine.c.c;

public interface c {

	/** A touch in scene coordinates; true when taken. */
	boolean a(e scene, org.andengine.input.a.a_2 event);
}
