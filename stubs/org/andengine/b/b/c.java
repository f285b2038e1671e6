// Stand-in for the game engine class org.andengine.b.b.c (obfuscated IUpdateHandler): called once per engine frame.
package org.andengine.b.b;

public interface c {

	/** Called every frame with the seconds the frame covers. */
	void a(float secondsElapsed);
}
