// Stand-in for the game engine class org.andengine.opengl.a.e (obfuscated IFont): what a text needs from its font.
package org.andengine.opengl.a;

/**
 * AndEngine's IFont has no measure method; it offers letters, its texture, loading and line height
 * instead.
 */
public interface e {

	/** The width of the string in pixels. */
	float measure(String text);

	/** The height of one line in pixels. */
	float getLineHeight();
}
