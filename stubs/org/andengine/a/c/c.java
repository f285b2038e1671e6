// Stand-in for the game engine sound manager (obfuscated org.andengine.a.c.c, unnamed by the project): keeps the sounds made for an engine.
package org.andengine.a.c;

import java.util.ArrayList;
import java.util.List;

public class c {

	private final List<a_2> sounds = new ArrayList<a_2>();

	void add(a_2 sound) {
		sounds.add(sound);
	}

	public List<a_2> getSounds() {
		return sounds;
	}
}
