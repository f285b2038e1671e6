// Stand-in for the game engine class org.andengine.opengl.c.c.d (obfuscated TextureRegion): one image placed in a texture atlas.
package org.andengine.opengl.c.c;

public class d implements b {

	private final String assetPath;
	private final int width;
	private final int height;
	private int textureX;
	private int textureY;

	/** A region of the given size read from the asset path, placed at (textureX, textureY) of its atlas. */
	public d(String assetPath, int textureX, int textureY, int width, int height) {
		this.assetPath = assetPath;
		this.textureX = textureX;
		this.textureY = textureY;
		this.width = width;
		this.height = height;
	}

	@Override
	public float b() {
		return width;
	}

	@Override
	public float c() {
		return height;
	}

	/** Places the region in its atlas (done when a buildable atlas is packed). */
	public void setTexturePosition(int textureX, int textureY) {
		// Only the position is stored, while AndEngine's region also recomputes its UV coordinates
		// from it.
		this.textureX = textureX;
		this.textureY = textureY;
	}

	public int getTextureX() {
		return textureX;
	}

	public int getTextureY() {
		return textureY;
	}

	public String getAssetPath() {
		return assetPath;
	}
}
