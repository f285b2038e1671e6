// Stand-in for the game engine class org.andengine.opengl.a.a_2 (obfuscated Font): a typeface at a size, measured with an android Paint; no glyph texture is made.
package org.andengine.opengl.a;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Only the flag is set here, while AndEngine's Font.load also loads the font's texture.
 */
public class a_2 implements e {

	private final Paint paint = new Paint();
	private boolean loaded;

	a_2(Typeface typeface, float size, boolean antiAlias, int color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		paint.setColor(color);
	}

	/** Loads the font. */
	public void d() {
		loaded = true;
	}

	/** Prepares the glyphs of these characters. */
	public void a(char[] characters) {
	}

	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public float measure(String text) {
		return paint.measureText(text);
	}

	@Override
	public float getLineHeight() {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}
}
