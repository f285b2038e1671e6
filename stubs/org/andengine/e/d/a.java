// Stand-in for the game engine colour class (obfuscated org.andengine.e.d.a, unnamed by the project): red, green, blue and alpha from 0 to 1.
package org.andengine.e.d;

/**
 * Immutable here, unlike AndEngine's Color, which has setters.
 */
public class a {

	public final float red;
	public final float green;
	public final float blue;
	public final float alpha;

	public a(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
