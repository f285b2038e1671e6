// Stand-in for the game engine class org.andengine.opengl.util.e (obfuscated GLState): the handle passed to the pre-draw hook, nothing is drawn.
package org.andengine.opengl.util;

/**
 * Has no members, unlike AndEngine's GLState, which caches GL state such as bound textures and
 * blending.
 */
public class e {
}
