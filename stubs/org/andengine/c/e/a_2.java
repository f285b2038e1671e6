// Stand-in for the game engine class org.andengine.c.e.a_2 (obfuscated AnimatedSprite): a tiled sprite that steps through frames with the engine clock.
package org.andengine.c.e;

public class a_2 extends f {

	private static final int LOOP_CONTINUOUS = -1;

	private long[] frameDurations;
	private int[] frames;
	private int loopCount;
	private int remainingLoopCount;
	private b listener;
	private boolean running;
	private boolean started;
	private int frameIndex;
	private long frameElapsedMs;
	private float pendingSeconds;

	public a_2(float x, float y, float width, float height, org.andengine.opengl.c.c.c textureRegion,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height, textureRegion, vertexBufferObjectManager);
	}

	/** Plays the frames (tile indices), each for its duration in milliseconds, looping. */
	public void a(long[] frameDurations, int[] frames) {
		a(frameDurations, frames, true);
	}

	/** Plays the frames once or looping. */
	public void a(long[] frameDurations, int[] frames, boolean loop) {
		start(frameDurations, frames, loop ? LOOP_CONTINUOUS : 0, null);
	}

	/** Plays the frames looping and reports to the listener. */
	public void a(long[] frameDurations, int[] frames, b listener) {
		start(frameDurations, frames, LOOP_CONTINUOUS, listener);
	}

	/** Stops the animation on the frame shown. */
	public void d() {
		running = false;
	}

	/** Whether an animation is running. */
	public boolean isAnimationRunning() {
		return running;
	}

	private void start(long[] frameDurations, int[] frames, int loopCount, b listener) {
		// The durations and frames are not checked for equal length in this stub, while
		// AndEngine's AnimatedSprite rejects a mismatch with an IllegalArgumentException.
		this.frameDurations = frameDurations;
		this.frames = frames;
		this.loopCount = loopCount;
		this.remainingLoopCount = loopCount;
		this.listener = listener;
		this.frameIndex = 0;
		this.frameElapsedMs = 0;
		this.pendingSeconds = 0;
		this.started = false;
		this.running = true;
		a(frames[0]);
	}

	@Override
	protected void b(float secondsElapsed) {
		super.b(secondsElapsed);
		if (!running) {
			return;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.a(this, loopCount);
			}
		}
		pendingSeconds += secondsElapsed;
		long elapsedMs = (long) (pendingSeconds * 1000);
		pendingSeconds -= elapsedMs / 1000f;
		frameElapsedMs += elapsedMs;
		while (running && frameElapsedMs >= frameDurations[frameIndex]) {
			frameElapsedMs -= frameDurations[frameIndex];
			int oldFrameIndex = frameIndex;
			frameIndex++;
			b currentListener = listener;
			if (frameIndex == frames.length) {
				if (remainingLoopCount == 0) {
					frameIndex = oldFrameIndex;
					running = false;
					if (currentListener != null) {
						currentListener.a(this);
					}
					return;
				}
				frameIndex = 0;
				if (remainingLoopCount > 0) {
					remainingLoopCount--;
				}
				a(frames[frameIndex]);
				if (currentListener != null) {
					currentListener.b(this, oldFrameIndex, frameIndex);
					currentListener.a(this, remainingLoopCount, loopCount);
				}
			} else {
				a(frames[frameIndex]);
				if (currentListener != null) {
					currentListener.b(this, oldFrameIndex, frameIndex);
				}
			}
		}
	}
}
