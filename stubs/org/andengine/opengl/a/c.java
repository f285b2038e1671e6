// Stand-in for the game engine class org.andengine.opengl.a.c (obfuscated FontManager): an opaque handle, no GL fonts exist.
package org.andengine.opengl.a;

/**
 * Has no members, unlike AndEngine's FontManager, which loads, updates and unloads fonts.
 */
public class c {
}
