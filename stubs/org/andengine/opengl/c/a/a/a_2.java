// Stand-in for the game engine class org.andengine.opengl.c.a.a.a_2 (obfuscated BitmapTextureAtlas): an atlas whose images are placed at given positions.
package org.andengine.opengl.c.a.a;

public class a_2 {

	private final org.andengine.opengl.c.e textureManager;
	private final int width;
	private final int height;
	private final org.andengine.opengl.c.f textureOptions;
	private boolean loaded;

	public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f textureOptions) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
		this.textureOptions = textureOptions;
	}

	/** Checks that an image of the given size placed at (x, y) lies inside the atlas. */
	void checkBounds(String assetPath, int x, int y, int imageWidth, int imageHeight) {
		if (x < 0 || y < 0 || x + imageWidth > width || y + imageHeight > height) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: '"
					+ assetPath + "' " + imageWidth + "x" + imageHeight + " at " + x + "," + y + " in " + width + "x"
					+ height + ".");
		}
	}

	/** Loads the atlas (there is no GL texture to upload). */
	public void f() {
		// Only the flag is set, while AndEngine's texture load hands the atlas to the texture
		// manager for upload.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
