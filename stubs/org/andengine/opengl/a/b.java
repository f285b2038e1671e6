// Stand-in for the game engine class org.andengine.opengl.a.b (obfuscated FontFactory): makes fonts from a typeface.
package org.andengine.opengl.a;

public class b {

	private b() {
	}

	/** A font of the typeface at the size; the texture size and options are not used as nothing is drawn. */
	public static a_2 a(c fontManager, org.andengine.opengl.c.e textureManager, int textureWidth, int textureHeight,
			org.andengine.opengl.c.f textureOptions, android.graphics.Typeface typeface, float size, boolean antiAlias,
			int color) {
		// The font and texture managers are ignored too, while AndEngine's factory builds the
		// font's texture with them.
		return new a_2(typeface, size, antiAlias, color);
	}
}
