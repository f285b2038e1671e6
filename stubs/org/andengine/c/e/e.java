// Stand-in for the game engine class org.andengine.c.e.e (obfuscated Sprite): a shape showing a texture region.
package org.andengine.c.e;

public class e extends org.andengine.c.d.c {

	private final org.andengine.opengl.c.c.b textureRegion;
	private final org.andengine.opengl.d.e vertexBufferObjectManager;
	private boolean flippedHorizontal;
	private boolean flippedVertical;

	public e(float x, float y, float width, float height, org.andengine.opengl.c.c.b textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height);
		this.textureRegion = textureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}

	/** Mirrors the texture left to right. */
	@Override
	public void a(boolean flippedHorizontal) {
		this.flippedHorizontal = flippedHorizontal;
	}

	/** Mirrors the texture top to bottom. */
	public void d(boolean flippedVertical) {
		this.flippedVertical = flippedVertical;
	}

	/** Called on fresh glow sprites; its drawing role is unknown and nothing is drawn here, so it changes nothing. */
	public void T() {
	}

	public boolean isFlippedHorizontal() {
		return flippedHorizontal;
	}

	public boolean isFlippedVertical() {
		return flippedVertical;
	}

	public org.andengine.opengl.c.c.b getTextureRegion() {
		return textureRegion;
	}
}
