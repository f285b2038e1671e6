// Stand-in for the game engine class org.andengine.input.a.b.c (obfuscated IScrollDetectorListener): told when a drag starts, goes on and ends.
package org.andengine.input.a.b;

public interface c {

	/** A drag started; the distance moved since the finger went down. */
	void a(b detector, int pointerId, float distanceX, float distanceY);

	/** The drag went on; the distance moved since the last call. */
	void b(b detector, int pointerId, float distanceX, float distanceY);

	/** The drag ended; the distance moved since the last call. */
	void c(b detector, int pointerId, float distanceX, float distanceY);
}
