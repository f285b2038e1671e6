// Stand-in for the game engine class org.andengine.opengl.a.d (obfuscated FontUtils): measures text in a font.
package org.andengine.opengl.a;

public class d {

	private d() {
	}

	/** The width of the string in the font, in pixels. */
	public static float a(e font, String text) {
		// Measures with the Paint directly, while AndEngine sums the advances of the font's
		// prepared letters.
		return font.measure(text);
	}
}
