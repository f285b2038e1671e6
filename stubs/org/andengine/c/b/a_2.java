// Stand-in for the game engine class org.andengine.c.b.a_2 (obfuscated Rectangle): a coloured rectangle shape.
package org.andengine.c.b;

public class a_2 extends org.andengine.c.d.c {

	private final org.andengine.opengl.d.e vertexBufferObjectManager;

	public a_2(float x, float y, float width, float height, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height);
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
}
