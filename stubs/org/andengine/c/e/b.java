// Stand-in for the game engine class org.andengine.c.e.b (obfuscated IAnimationListener): told when an animated sprite starts, changes frame, ends a loop and finishes.
package org.andengine.c.e;

public interface b {

	/** The animation started. */
	void a(a_2 sprite, int initialLoopCount);

	/** The shown frame changed. */
	void b(a_2 sprite, int oldFrameIndex, int newFrameIndex);

	/** A loop of the animation ended (-1 counts for endless looping). */
	void a(a_2 sprite, int remainingLoopCount, int initialLoopCount);

	/** The animation finished. */
	void a(a_2 sprite);
}
