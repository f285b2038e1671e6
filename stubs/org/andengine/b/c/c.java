// Stand-in for the game engine audio options (unnamed by the project): whether the music and sound managers are made.
package org.andengine.b.c;

public class c {

	private boolean needsMusic;
	private boolean needsSound;

	/** Turns the music manager on or off. */
	public c a(boolean needsMusic) {
		this.needsMusic = needsMusic;
		return this;
	}

	/** Turns the sound manager on or off. */
	public c b(boolean needsSound) {
		this.needsSound = needsSound;
		return this;
	}

	public boolean needsMusic() {
		return needsMusic;
	}

	public boolean needsSound() {
		return needsSound;
	}
}
