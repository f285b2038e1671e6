// Stand-in for the game engine class org.andengine.a.c.a_2 (obfuscated Sound): a short sound opened from an asset; it counts its plays, no sound is made.
package org.andengine.a.c;

public class a_2 {

	private final String assetPath;
	private float volume = 1f;
	private int playCount;

	a_2(String assetPath) {
		this.assetPath = assetPath;
	}

	/** Sets the volume, 0 to 1. */
	public void a(float volume) {
		this.volume = volume;
	}

	/** Plays the sound. */
	public void d() {
		playCount++;
	}

	public int getPlayCount() {
		return playCount;
	}

	public float getVolume() {
		return volume;
	}

	public String getAssetPath() {
		return assetPath;
	}
}
