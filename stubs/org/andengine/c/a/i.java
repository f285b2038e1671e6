// Stand-in for the game engine class org.andengine.c.a.i (obfuscated IEntityModifierListener): told when an entity modifier starts (b) and finishes (a).
package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.e.h.g;

public interface i {

	/** The modifier started on the item; by default passed on to {@link #b(g, c_2)} for entities. */
	default void b(g modifier, Object item) {
		if (item instanceof c_2) {
			b(modifier, (c_2) item);
		}
	}

	/** The modifier finished on the item; by default passed on to {@link #a(g, c_2)} for entities. */
	default void a(g modifier, Object item) {
		if (item instanceof c_2) {
			a(modifier, (c_2) item);
		}
	}

	/** The modifier started on the entity. */
	default void b(g modifier, c_2 item) {
	}

	/** The modifier finished on the entity. */
	default void a(g modifier, c_2 item) {
	}
}
