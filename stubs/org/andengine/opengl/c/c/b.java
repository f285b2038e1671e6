// Stand-in for the game engine class org.andengine.opengl.c.c.b (obfuscated ITextureRegion): a rectangle of a texture atlas.
package org.andengine.opengl.c.c;

/**
 * Only the size is declared, while AndEngine's ITextureRegion also gives its texture, position and
 * UV coordinates.
 */
public interface b {

	/** The width in pixels. */
	float b();

	/** The height in pixels. */
	float c();
}
