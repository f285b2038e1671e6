// Stand-in for the game engine class org.andengine.b.a.b (obfuscated Camera): the part of the scene shown on screen, with its HUD.
package org.andengine.b.a;

public class b {

	private float centerX;
	private float centerY;
	private final float width;
	private final float height;
	private org.andengine.b.a.a.a hud;

	public b(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
		this.centerX = x + width * 0.5f;
		this.centerY = y + height * 0.5f;
	}

	/** Sets the HUD. */
	public void a(org.andengine.b.a.a.a hud) {
		this.hud = hud;
	}

	public org.andengine.b.a.a.a getHUD() {
		return hud;
	}

	/** Centres the camera on the point. */
	public void a(float centerX, float centerY) {
		setCenterInternal(centerX, centerY);
	}

	/** Centres the camera on the point at once. */
	public void b(float centerX, float centerY) {
		setCenterInternal(centerX, centerY);
	}

	/** The x of the centre. */
	public float k() {
		return centerX;
	}

	/** The y of the centre. */
	public float l() {
		return centerY;
	}

	/** The x of the centre shown now. */
	public float getCenterX() {
		return centerX;
	}

	/** The y of the centre shown now. */
	public float getCenterY() {
		return centerY;
	}

	protected void setCenterInternal(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public float getXMin() {
		return centerX - width * 0.5f;
	}

	public float getYMin() {
		return centerY - height * 0.5f;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Runs one engine frame: updates the HUD. */
	public void onEngineUpdate(float secondsElapsed) {
		if (hud != null) {
			hud.onEngineUpdate(secondsElapsed);
		}
	}
}
