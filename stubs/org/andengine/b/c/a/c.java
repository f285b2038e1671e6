// Stand-in for the game engine class org.andengine.b.c.a.c (obfuscated RatioResolutionPolicy): the render view keeps this width to height ratio.
package org.andengine.b.c.a;

public class c {

	private final float ratio;

	public c(float width, float height) {
		this.ratio = width / height;
	}

	/** Returns {width, height}: the largest size with the ratio that fits in the given space. */
	public int[] measure(int availableWidth, int availableHeight) {
		float availableRatio = (float) availableWidth / availableHeight;
		if (availableRatio < ratio) {
			return new int[] { availableWidth, Math.round(availableWidth / ratio) };
		}
		return new int[] { Math.round(availableHeight * ratio), availableHeight };
	}
}
