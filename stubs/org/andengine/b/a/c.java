// Stand-in for the game engine class org.andengine.b.a.c (obfuscated SmoothCamera): a camera kept inside bounds that moves towards its target centre at a maximum speed.
package org.andengine.b.a;

public class c extends b {

	private float maxVelocityX;
	private float maxVelocityY;
	/**
	 * Kept but never used, since this stub has no zoom; the engine's smooth camera moves its zoom
	 * factor towards a target by at most this much per second.
	 */
	private final float maxZoomFactorChange;
	private boolean boundsEnabled;
	private float boundsXMin;
	private float boundsYMin;
	private float boundsXMax;
	private float boundsYMax;
	private float targetCenterX;
	private float targetCenterY;

	public c(float x, float y, float width, float height, float maxVelocityX, float maxVelocityY,
			float maxZoomFactorChange) {
		super(x, y, width, height);
		this.maxVelocityX = maxVelocityX;
		this.maxVelocityY = maxVelocityY;
		this.maxZoomFactorChange = maxZoomFactorChange;
		this.targetCenterX = getCenterX();
		this.targetCenterY = getCenterY();
	}

	/** Turns keeping the camera inside the bounds on or off. */
	public void a(boolean boundsEnabled) {
		this.boundsEnabled = boundsEnabled;
		setCenterInternal(getCenterX(), getCenterY());
	}

	/** Sets the bounds the camera is kept inside. */
	public void a(float xMin, float yMin, float xMax, float yMax) {
		this.boundsXMin = xMin;
		this.boundsYMin = yMin;
		this.boundsXMax = xMax;
		this.boundsYMax = yMax;
		setCenterInternal(getCenterX(), getCenterY());
	}

	/** Sets the maximum speed towards the target, in pixels per second. */
	public void c(float maxVelocityX, float maxVelocityY) {
		this.maxVelocityX = maxVelocityX;
		this.maxVelocityY = maxVelocityY;
	}

	/** Sets the centre to move to; the camera gets there over the next frames. */
	@Override
	public void a(float centerX, float centerY) {
		this.targetCenterX = boundX(centerX);
		this.targetCenterY = boundY(centerY);
	}

	/** Centres the camera on the point at once. */
	@Override
	public void b(float centerX, float centerY) {
		setCenterInternal(centerX, centerY);
		this.targetCenterX = getCenterX();
		this.targetCenterY = getCenterY();
	}

	/** The x of the centre the camera is moving to. */
	@Override
	public float k() {
		return targetCenterX;
	}

	/** The y of the centre the camera is moving to. */
	@Override
	public float l() {
		return targetCenterY;
	}

	/** The x of the centre shown now. */
	public float q() {
		return getCenterX();
	}

	/** The y of the centre shown now. */
	public float r() {
		return getCenterY();
	}

	@Override
	protected void setCenterInternal(float centerX, float centerY) {
		super.setCenterInternal(boundX(centerX), boundY(centerY));
	}

	private float boundX(float centerX) {
		if (!boundsEnabled) {
			return centerX;
		}
		float half = getWidth() * 0.5f;
		if (boundsXMax - boundsXMin < getWidth()) {
			return (boundsXMin + boundsXMax) * 0.5f;
		}
		return Math.max(boundsXMin + half, Math.min(boundsXMax - half, centerX));
	}

	private float boundY(float centerY) {
		if (!boundsEnabled) {
			return centerY;
		}
		float half = getHeight() * 0.5f;
		if (boundsYMax - boundsYMin < getHeight()) {
			return (boundsYMin + boundsYMax) * 0.5f;
		}
		return Math.max(boundsYMin + half, Math.min(boundsYMax - half, centerY));
	}

	@Override
	public void onEngineUpdate(float secondsElapsed) {
		super.onEngineUpdate(secondsElapsed);
		float centerX = getCenterX();
		float centerY = getCenterY();
		if (centerX != targetCenterX || centerY != targetCenterY) {
			setCenterInternal(approach(centerX, targetCenterX, maxVelocityX * secondsElapsed),
					approach(centerY, targetCenterY, maxVelocityY * secondsElapsed));
		}
	}

	private static float approach(float value, float target, float maxStep) {
		if (Math.abs(target - value) <= maxStep) {
			return target;
		}
		return value + (target > value ? maxStep : -maxStep);
	}
}
