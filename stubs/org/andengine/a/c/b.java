// Stand-in for the game engine class org.andengine.a.c.b (obfuscated SoundFactory): makes sounds from asset files, opening each (a missing file throws IOException).
package org.andengine.a.c;

import java.io.IOException;

public class b {

	private static String assetBasePath = "";

	private b() {
	}

	/** Sets the asset folder the paths given later are relative to, e.g. "sfx/". */
	public static void a(String basePath) {
		// Nothing is checked here, while the engine throws unless basePath is empty or ends in
		// '/'.
		assetBasePath = basePath;
	}

	/** A sound from the asset path, relative to the base path. */
	public static a_2 a(c soundManager, android.content.Context context, String path) throws IOException {
		String assetPath = assetBasePath + path;
		context.getAssets().open(assetPath).close();
		a_2 sound = new a_2(assetPath);
		soundManager.add(sound);
		return sound;
	}
}
