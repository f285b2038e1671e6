// Stand-in for the game engine class org.andengine.b.e (obfuscated FixedStepEngine): an engine whose frames always cover the same time, 1/stepsPerSecond seconds.
package org.andengine.b;

public class e extends a_2 {

	private final long stepLengthNanoseconds;
	private long nanosecondsElapsedAccumulator;

	public e(org.andengine.b.c.b engineOptions, int stepsPerSecond) {
		super(engineOptions);
		this.stepLengthNanoseconds = 1000000000L / stepsPerSecond;
	}

	@Override
	protected long getFrameDelayMillis() {
		return Math.max(1, Math.round(stepLengthNanoseconds / 1000000.0));
	}

	/** Runs as many fixed steps as the time since the last wake-up holds; the rest carries over. */
	@Override
	protected void onTick(long nanosecondsElapsed) {
		nanosecondsElapsedAccumulator += nanosecondsElapsed;
		float stepLengthSeconds = stepLengthNanoseconds / 1000000000f;
		while (nanosecondsElapsedAccumulator >= stepLengthNanoseconds) {
			onUpdate(stepLengthSeconds);
			nanosecondsElapsedAccumulator -= stepLengthNanoseconds;
		}
	}
}
