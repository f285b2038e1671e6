// Stand-in for the game engine class org.andengine.opengl.c.c.c (obfuscated ITiledTextureRegion): a texture region made of several tiles.
package org.andengine.opengl.c.c;

/**
 * There is no current tile, while AndEngine's ITiledTextureRegion also gets, sets and advances a
 * current tile index.
 */
public interface c extends b {

	/** The number of tiles. */
	int getTileCount();

	/** The tile at the index. */
	d getTile(int index);
}
