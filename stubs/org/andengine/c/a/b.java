// Stand-in for the game engine class org.andengine.c.a.b (obfuscated DelayModifier): waits for its duration.
package org.andengine.c.a;

public class b extends h {

	public b(float duration) {
		super(duration, null);
	}

	public b(float duration, i listener) {
		super(duration, listener);
	}
}
