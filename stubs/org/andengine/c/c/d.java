// Stand-in for the game engine class org.andengine.c.c.d (obfuscated ITouchArea): something a scene hands touches to.
package org.andengine.c.c;

public interface d {

	/** Whether a point in scene coordinates lies on the area. */
	boolean contains(float sceneX, float sceneY);

	/** Converts a point {x, y} in scene coordinates to the area's coordinates. */
	float[] a(float[] scene, float[] out);

	/** Whether the area and all its ancestors are visible. */
	boolean isVisibleInTree();

	/** A touch in the area's coordinates; true when the area takes it. */
	boolean a(org.andengine.input.a.a_2 event, float localX, float localY);
}
