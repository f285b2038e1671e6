// Stand-in for the game engine class org.andengine.b.c.b (obfuscated EngineOptions): the options the activity builds for its engine.
package org.andengine.b.c;

public class b {

	private final boolean fullscreen;
	private final e orientation;
	private final org.andengine.b.c.a.c resolutionPolicy;
	private final org.andengine.b.a.b camera;
	private final c audioOptions = new c();

	public b(boolean fullscreen, e orientation, org.andengine.b.c.a.c resolutionPolicy, org.andengine.b.a.b camera) {
		this.fullscreen = fullscreen;
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	/** The audio options. */
	public c d() {
		return audioOptions;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public e getOrientation() {
		return orientation;
	}

	public org.andengine.b.c.a.c getResolutionPolicy() {
		return resolutionPolicy;
	}

	public org.andengine.b.a.b getCamera() {
		return camera;
	}
}
