// Stand-in for the game engine music manager (obfuscated org.andengine.a.b.c, unnamed by the project): keeps the music tracks made for an engine.
package org.andengine.a.b;

import java.util.ArrayList;
import java.util.List;

public class c {

	private final List<a_2> musics = new ArrayList<a_2>();

	void add(a_2 music) {
		musics.add(music);
	}

	public List<a_2> getMusics() {
		return musics;
	}
}
