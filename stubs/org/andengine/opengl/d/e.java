// Stand-in for the game engine class org.andengine.opengl.d.e (obfuscated VertexBufferObjectManager): an opaque handle, nothing is drawn.
package org.andengine.opengl.d;

/**
 * Has no members, unlike AndEngine's manager, which tracks vertex buffers for loading and
 * deletion.
 */
public class e {
}
