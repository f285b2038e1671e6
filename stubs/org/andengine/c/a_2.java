// Stand-in for the game engine class org.andengine.c.a_2 (obfuscated Entity): a node of the entity tree with position, size, scale, rotation, colour, visibility, parent, children and modifiers.
package org.andengine.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 implements c_2 {

	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private float mScaleX = 1f;
	private float mScaleY = 1f;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mRed = 1f;
	private float mGreen = 1f;
	private float mBlue = 1f;
	private float mAlpha = 1f;
	private int mBlendSource;
	private int mBlendDestination;
	private boolean mVisible = true;
	private a_2 mParent;
	private final List<a_2> mChildren = new CopyOnWriteArrayList<a_2>();
	private final List<org.andengine.c.a.h> mEntityModifiers = new CopyOnWriteArrayList<org.andengine.c.a.h>();

	public a_2() {
		this(0, 0);
	}

	public a_2(float x, float y) {
		this.mX = x;
		this.mY = y;
	}

	/** Shapes: an entity of the given size whose scale and rotation centres are its middle. */
	protected a_2(float x, float y, float width, float height) {
		this(x, y);
		this.mWidth = width;
		this.mHeight = height;
		this.mScaleCenterX = width * 0.5f;
		this.mScaleCenterY = height * 0.5f;
		this.mRotationCenterX = width * 0.5f;
		this.mRotationCenterY = height * 0.5f;
	}

	// ----- position and size -----

	/** The x position in the parent. */
	public float t() {
		return mX;
	}

	/** The y position in the parent. */
	public float u() {
		return mY;
	}

	/** Sets the x position. */
	public void d(float x) {
		this.mX = x;
	}

	/** Sets the y position. */
	public void e(float y) {
		this.mY = y;
	}

	/** Sets the position. */
	public void a_(float x, float y) {
		this.mX = x;
		this.mY = y;
	}

	/** The width. */
	public float L() {
		return mWidth;
	}

	/** The height. */
	public float M() {
		return mHeight;
	}

	/** The width times the horizontal scale. */
	public float N() {
		return mWidth * mScaleX;
	}

	/** The height times the vertical scale. */
	public float O() {
		return mHeight * mScaleY;
	}

	/** Sets the width. */
	public void j(float width) {
		this.mWidth = width;
	}

	/** Sets the height. */
	public void k(float height) {
		this.mHeight = height;
	}

	/** Sets the size. */
	public void i(float width, float height) {
		this.mWidth = width;
		this.mHeight = height;
	}

	// ----- scale and rotation -----

	/** Sets the scale on both axes. */
	public void g(float scale) {
		this.mScaleX = scale;
		this.mScaleY = scale;
	}

	/** The (horizontal) scale. */
	public float v() {
		return mScaleX;
	}

	/** Sets the point, in local coordinates, the entity scales around. */
	public void f(float scaleCenterX, float scaleCenterY) {
		this.mScaleCenterX = scaleCenterX;
		this.mScaleCenterY = scaleCenterY;
	}

	/** Sets the x of the point the entity scales around. */
	public void h(float scaleCenterX) {
		this.mScaleCenterX = scaleCenterX;
	}

	/** Sets the rotation in degrees, clockwise, around the rotation centre. */
	public void f(float rotation) {
		this.mRotation = rotation;
	}

	public float getRotation() {
		return mRotation;
	}

	// ----- visibility and colour -----

	/** Shows or hides the entity and its children. */
	public void a_(boolean visible) {
		this.mVisible = visible;
	}

	/** Whether the entity itself is visible. */
	public boolean p() {
		return mVisible;
	}

	/** Whether the entity and all its ancestors are visible, that is whether it is on screen. */
	public boolean isVisibleInTree() {
		for (a_2 entity = this; entity != null; entity = entity.mParent) {
			if (!entity.mVisible) {
				return false;
			}
		}
		return true;
	}

	/** Sets the alpha, 0 to 1. */
	public void i(float alpha) {
		this.mAlpha = alpha;
	}

	/** The alpha. */
	public float w() {
		return mAlpha;
	}

	/** Sets colour and alpha from a packed 0xAARRGGBB value. */
	public void b(int argb) {
		org.andengine.e.d.a color = org.andengine.e.d.b.a(argb);
		a(color.red, color.green, color.blue, color.alpha);
	}

	/** Sets the colour, each part 0 to 1. */
	public void a(float red, float green, float blue) {
		this.mRed = red;
		this.mGreen = green;
		this.mBlue = blue;
	}

	/** Sets the colour and alpha, each part 0 to 1. */
	public void a(float red, float green, float blue, float alpha) {
		a(red, green, blue);
		this.mAlpha = alpha;
	}

	/** The colour with the alpha. */
	public org.andengine.e.d.a x() {
		return new org.andengine.e.d.a(mRed, mGreen, mBlue, mAlpha);
	}

	/** Sets colour and alpha from a colour. */
	public void a(org.andengine.e.d.a color) {
		a(color.red, color.green, color.blue, color.alpha);
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	/** Sets the GL blend function used when drawing (kept, nothing is drawn). */
	public void a(int blendSource, int blendDestination) {
		this.mBlendSource = blendSource;
		this.mBlendDestination = blendDestination;
	}

	// ----- tree -----

	/** Attaches a child at the end of the children; an entity can only have one parent. */
	public void d(c_2 child) {
		a_2 entity = (a_2) child;
		if (entity.mParent != null) {
			throw new IllegalStateException("pEntity '" + entity.getClass().getSimpleName()
					+ "' already has a parent: '" + entity.mParent.getClass().getSimpleName() + "'. New parent: '"
					+ getClass().getSimpleName() + "'!");
		}
		mChildren.add(entity);
		entity.mParent = this;
	}

	/** Detaches all children. */
	public void A() {
		for (a_2 child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	/** Detaches this entity from its parent; false if it had none. */
	public boolean z() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	/** The parent, or null. */
	public c_2 r() {
		return mParent;
	}

	/** The number of children. */
	public int y() {
		return mChildren.size();
	}

	/** The child at the index, or null for an index out of range. */
	public c_2 c(int index) {
		// An index out of range gives null in this stub, unlike AndEngine's Entity, whose
		// getChildByIndex lets the child list throw IndexOutOfBoundsException.
		if (index < 0 || index >= mChildren.size()) {
			return null;
		}
		return mChildren.get(index);
	}

	/** Centres this entity inside the other one (in the other's local coordinates), horizontally and/or vertically. */
	public void a(c_2 other, boolean horizontal, boolean vertical) {
		a_2 entity = (a_2) other;
		if (horizontal) {
			mX = (entity.L() - L()) / 2f;
		}
		if (vertical) {
			mY = (entity.M() - M()) / 2f;
		}
	}

	// ----- modifiers -----

	/** Registers an entity modifier; it is stepped every frame until it finishes. */
	public void a(org.andengine.e.h.g modifier) {
		mEntityModifiers.add((org.andengine.c.a.h) modifier);
	}

	// ----- coordinates -----

	/** Converts a point of this entity to scene coordinates, written into and returned in {@code out}. */
	public float[] a(float localX, float localY, float[] out) {
		float x = localX;
		float y = localY;
		for (a_2 entity = this; entity != null; entity = entity.mParent) {
			float sx = entity.mScaleCenterX + (x - entity.mScaleCenterX) * entity.mScaleX;
			float sy = entity.mScaleCenterY + (y - entity.mScaleCenterY) * entity.mScaleY;
			if (entity.mRotation != 0) {
				double rad = Math.toRadians(entity.mRotation);
				float cos = (float) Math.cos(rad);
				float sin = (float) Math.sin(rad);
				float dx = sx - entity.mRotationCenterX;
				float dy = sy - entity.mRotationCenterY;
				sx = entity.mRotationCenterX + dx * cos - dy * sin;
				sy = entity.mRotationCenterY + dx * sin + dy * cos;
			}
			x = entity.mX + sx;
			y = entity.mY + sy;
		}
		out[0] = x;
		out[1] = y;
		return out;
	}

	/** Converts a point {x, y} in scene coordinates to this entity's coordinates, written into and returned in {@code out}. */
	public float[] a(float[] scene, float[] out) {
		float x = scene[0];
		float y = scene[1];
		if (mParent != null) {
			mParent.a(scene, out);
			x = out[0];
			y = out[1];
		}
		x -= mX;
		y -= mY;
		if (mRotation != 0) {
			double rad = Math.toRadians(-mRotation);
			float cos = (float) Math.cos(rad);
			float sin = (float) Math.sin(rad);
			float dx = x - mRotationCenterX;
			float dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * cos - dy * sin;
			y = mRotationCenterY + dx * sin + dy * cos;
		}
		out[0] = mScaleX == 0 ? mScaleCenterX : mScaleCenterX + (x - mScaleCenterX) / mScaleX;
		out[1] = mScaleY == 0 ? mScaleCenterY : mScaleCenterY + (y - mScaleCenterY) / mScaleY;
		return out;
	}

	/** Whether a point in scene coordinates lies on this entity's rectangle. */
	public boolean contains(float sceneX, float sceneY) {
		float[] local = a(new float[] { sceneX, sceneY }, new float[2]);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	// ----- callbacks -----

	/**
	 * Called every frame for every attached entity, visible or not: steps the modifiers, calls
	 * {@link #onUpdate(float)}, then updates the children.
	 */
	protected void b(float secondsElapsed) {
		if (!mEntityModifiers.isEmpty()) {
			for (org.andengine.c.a.h modifier : mEntityModifiers) {
				modifier.onUpdate(secondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		onUpdate(secondsElapsed);
		for (a_2 child : mChildren) {
			child.b(secondsElapsed);
		}
	}

	/** Per-frame hook, called from {@link #b(float)} after the modifiers. */
	protected void onUpdate(float secondsElapsed) {
	}

	/** Runs one engine frame on this entity and its subtree. */
	public final void onEngineUpdate(float secondsElapsed) {
		b(secondsElapsed);
	}

	/** Called before the entity is drawn (nothing is drawn by this stand-in). */
	protected void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
	}

	/** Drawing helper for the pre-draw hook (nothing is drawn by this stand-in). */
	protected void a(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera, float width, float height,
			float scale, boolean flag) {
	}

	/** A touch on this entity as a registered touch area, in local coordinates; true when it takes the touch. */
	public boolean a(org.andengine.input.a.a_2 event, float localX, float localY) {
		return false;
	}
}
