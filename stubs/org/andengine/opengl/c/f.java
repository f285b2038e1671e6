// Stand-in for the game engine class org.andengine.opengl.c.f (obfuscated TextureOptions): texture filtering presets, kept by name only.
package org.andengine.opengl.c;

public class f {

	/** Nearest filtering. */
	public static final f a = new f(false, false);
	/** Bilinear filtering. */
	public static final f b = new f(true, false);
	/** Bilinear filtering with premultiplied alpha. */
	public static final f f = new f(true, true);

	private final boolean bilinear;
	private final boolean premultiplyAlpha;

	private f(boolean bilinear, boolean premultiplyAlpha) {
		this.bilinear = bilinear;
		this.premultiplyAlpha = premultiplyAlpha;
	}
}
