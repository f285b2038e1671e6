// Stand-in for the game engine tiled texture region (obfuscated org.andengine.opengl.c.c.e, unnamed by the project): the tiles of a sheet or folder; its size is that of the first tile.
package org.andengine.opengl.c.c;

import java.util.List;

public class e implements c {

	private final d[] tiles;

	public e(List<d> tiles) {
		this.tiles = tiles.toArray(new d[0]);
	}

	@Override
	public int getTileCount() {
		return tiles.length;
	}

	@Override
	public d getTile(int index) {
		return tiles[index];
	}

	@Override
	public float b() {
		// AndEngine's tiled region gives the size of its current tile, which this class does not
		// track.
		return tiles[0].b();
	}

	@Override
	public float c() {
		return tiles[0].c();
	}
}
