// Stand-in for the game engine class org.andengine.opengl.c.f (obfuscated TextureOptions): the texture filtering presets; nothing is drawn, so they are only handed around.
package org.andengine.opengl.c;

/**
 * Each preset is an empty object, while AndEngine's TextureOptions carry GL filter and wrap
 * settings.
 */
public class f {

	/** Nearest filtering. */
	public static final f a = new f();
	/** Bilinear filtering. */
	public static final f b = new f();
	/** Bilinear filtering with premultiplied alpha. */
	public static final f f = new f();

	private f() {
	}
}
