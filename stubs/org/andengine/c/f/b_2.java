// Stand-in for the game engine class org.andengine.c.f.b_2 (obfuscated Text): a shape showing a string in a font; it keeps the string and sizes itself from the font.
package org.andengine.c.f;

public class b_2 extends org.andengine.c.d.c {

	private final org.andengine.opengl.a.e font;
	private final int maxCharacters;
	private final org.andengine.opengl.d.e vertexBufferObjectManager;
	private CharSequence text;
	private float leading;

	public b_2(float x, float y, org.andengine.opengl.a.e font, CharSequence text, int maxCharacters,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		this.maxCharacters = maxCharacters;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		a(text);
		f(L() * 0.5f, M() * 0.5f);
	}

	public b_2(float x, float y, org.andengine.opengl.a.e font, CharSequence text,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), vertexBufferObjectManager);
	}

	/** Sets the text; the size follows its lines in the font. */
	public void a(CharSequence text) {
		// Text longer than the maximum character count is kept in this stub, whereas AndEngine's
		// Text throws an OutOfCharactersException.
		this.text = text;
		updateSize();
	}

	/** The text. */
	public CharSequence getText() {
		return text;
	}

	/** The font. */
	public org.andengine.opengl.a.e a() {
		return font;
	}

	/** Sets the extra space between lines, in pixels (negative draws them closer). */
	public void c(float leading) {
		this.leading = leading;
		updateSize();
	}

	private void updateSize() {
		String[] lines = text.toString().split("\n", -1);
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, org.andengine.opengl.a.d.a(font, line));
		}
		j(width);
		k(lines.length * font.getLineHeight() + (lines.length - 1) * leading);
	}
}
