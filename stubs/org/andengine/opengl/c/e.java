// Stand-in for the game engine class org.andengine.opengl.c.e (obfuscated TextureManager): an opaque handle, no GL textures exist.
package org.andengine.opengl.c;

/**
 * Has no members, unlike AndEngine's TextureManager, which loads and tracks textures.
 */
public class e {
}
