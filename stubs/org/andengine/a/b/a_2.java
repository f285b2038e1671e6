// Stand-in for the game engine class org.andengine.a.b.a_2 (obfuscated Music): a streamed track opened from an asset; it keeps its play state, no sound is made.
package org.andengine.a.b;

public class a_2 {

	private final String assetPath;
	private boolean looping;
	private float volume = 1f;
	private boolean playing;

	a_2(String assetPath) {
		this.assetPath = assetPath;
	}

	/** Sets whether the track starts again when it ends. */
	public void a(boolean looping) {
		this.looping = looping;
	}

	/** Sets the volume, 0 to 1. */
	public void a(float volume) {
		this.volume = volume;
	}

	/** Plays the track. */
	public void d() {
		playing = true;
	}

	/** Stops the track. */
	public void e() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isLooping() {
		return looping;
	}

	public float getVolume() {
		return volume;
	}

	public String getAssetPath() {
		return assetPath;
	}
}
