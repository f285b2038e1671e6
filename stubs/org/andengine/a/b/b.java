// Stand-in for the game engine class org.andengine.a.b.b (obfuscated MusicFactory): makes music tracks from asset files, opening each (a missing file throws IOException).
package org.andengine.a.b;

import java.io.IOException;

public class b {

	private static String assetBasePath = "";

	private b() {
	}

	/** A track from the asset path (relative to the music base path, which is empty unless set). */
	public static a_2 a(c musicManager, android.content.Context context, String path) throws IOException {
		String assetPath = assetBasePath + path;
		// Accepts compressed assets, unlike the engine, whose openFd refuses them.
		context.getAssets().open(assetPath).close();
		a_2 music = new a_2(assetPath);
		musicManager.add(music);
		return music;
	}
}
