/*
 * Movement happens in the per-frame b override. Each frame shifts the text left by speed times the
 * elapsed seconds, and once the text is fully past the left edge it moves to the right edge.
 * updateText swaps the string without moving it, while restart jumps it to the left edge, so
 * callers decide whether a new text starts over.
 */
package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.core.GameConstants;

import org.andengine.c.f.b_2;

/**
 * Transparent box whose text runs from right to left at a fixed speed, drawn only inside the box.
 * Text that has left the box on the left comes back in from the right edge.
 */
public class ScrollingText extends org.andengine.c.b.a_2
{
    public final b_2 text;
    private final int speed;
    /**
     * The last text set, kept so that an identical string is not replaced.
     */
    private String current;

    /**
     * speed is in pixels per second; maxChars is the longest text the label takes.
     */
    public ScrollingText(
            final float x, final float y,
            final float width, final float height,
            final org.andengine.opengl.a.a_2 font,
            final String text,
            final int maxChars,
            final org.andengine.opengl.d.e vbo,
            final int speed,
            final float textScale
    )
    {
        super(x, y, width, height, vbo);
        a(0f, 0f, 0f, 0f);

        this.speed = speed;
        this.current = text;

        this.text = new b_2(0, 0, font, text, maxChars, vbo);
        this.text.g(textScale);
        this.text.a(this, false, true);
        d(this.text);
    }

    /**
     * Returns true only when the text differed and was replaced; the position is kept.
     */
    public boolean updateText(final String newText)
    {
        // newText must be non-null, since equals is called on it.
        if (newText.equals(current)) {
            return false;
        }
        current = newText;
        text.a(newText);
        return true;
    }

    /**
     * Puts the text back at the left edge of the box.
     */
    public void restart()
    {
        text.d(0);
    }

    @Override
    protected void b(final float secondsElapsed)
    {
        // The parent's update runs first, then the text moves.
        super.b(secondsElapsed);

        // At speed 40 and a 0.25 second frame, the text moves 10 pixels left. speed is an int, so
        // the rate is whole pixels per second.
        text.d(text.t() - speed * secondsElapsed);
        // Wraps only when the sum of t() and N() drops below zero, then the text continues from
        // the box's L() value.
        if (text.t() + text.N() < 0) {
            text.d(L());
        }
    }

    @Override
    protected void a_(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera)
    {
        // Clips the text to the box, with the same values as LeftArrowSprite.
        a(pGLState, pCamera, GameConstants.scaleX, GameConstants.scaleY, 480.0f, false);
    }
}
