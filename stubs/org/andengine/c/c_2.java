// Stand-in for the game engine class org.andengine.c.c_2 (obfuscated IEntity): the type of every node of the entity tree.
package org.andengine.c;

public interface c_2 {
}
