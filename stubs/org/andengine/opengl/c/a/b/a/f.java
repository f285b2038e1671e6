// Stand-in for the game engine class org.andengine.opengl.c.a.b.a.f (obfuscated TextureAtlasBuilderException): the images do not fit in the atlas.
package org.andengine.opengl.c.a.b.a;

public class f extends Exception {

	private static final long serialVersionUID = 1L;

	public f(String message) {
		super(message);
	}
}
