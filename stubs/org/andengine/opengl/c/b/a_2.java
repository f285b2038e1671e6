// Stand-in for the game engine class org.andengine.opengl.c.b.a_2 (obfuscated PixelFormat): the bitmap pixel formats of an atlas.
package org.andengine.opengl.c.b;

/**
 * Only two of AndEngine's pixel formats are listed, and none carries its GL constants.
 */
public enum a_2 {
	RGBA_4444,
	RGBA_8888
}
