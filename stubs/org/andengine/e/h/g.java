// Stand-in for the game engine class org.andengine.e.h.g (obfuscated IModifier): the type every modifier has.
package org.andengine.e.h;

public interface g {
}
