// Stand-in for the game engine class org.andengine.c.e.f (obfuscated TiledSprite): a sprite showing one tile of a tiled region.
package org.andengine.c.e;

public class f extends e {

	private int tileIndex;

	/**
	 * Any region is accepted here, whereas AndEngine's TiledSprite takes only a tiled region.
	 */
	public f(float x, float y, float width, float height, org.andengine.opengl.c.c.b textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height, textureRegion, vertexBufferObjectManager);
	}

	/** Shows the tile at the index (a plain region counts as a one-tile sheet). */
	public void a(int tileIndex) {
		this.tileIndex = tileIndex;
	}

	/** The index of the tile shown. */
	public int m() {
		return tileIndex;
	}

	/** The number of tiles of the region. */
	public int getTileCount() {
		org.andengine.opengl.c.c.b region = getTextureRegion();
		return region instanceof org.andengine.opengl.c.c.c ? ((org.andengine.opengl.c.c.c) region).getTileCount() : 1;
	}
}
