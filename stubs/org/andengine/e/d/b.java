// Stand-in for the game engine class org.andengine.e.d.b (obfuscated ColorUtils): turns packed colours into colour objects.
package org.andengine.e.d;

public class b {

	private b() {
	}

	/** A colour from a packed 0xAARRGGBB value. */
	public static a a(int argb) {
		return new a(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f,
				((argb >>> 24) & 0xFF) / 255f);
	}
}
