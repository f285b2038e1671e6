/*
 * Every switch is a static method that returns a constant, so callers read it at the point of use.
 * A change here takes effect with no setup and no call order to respect. The numeric helpers
 * return fixed factors and durations; the rest are flags and test values that are off, zero or
 * null.
 */
package co.jalvitix.bigbosstv.data;

import co.jalvitix.bigbosstv.data.model.GridPosition;

/**
 * Build-time switches. These are the release values: every debug, demo, reset and bypass
 * switch is off.
 */
public final class AppConfig {

	private AppConfig() {
	}

	/**
	 * When set, internal errors are thrown instead of ignored.
	 */
	public static boolean isDebug() {
		return false;
	}

	/**
	 * When set, the computer players do nothing.
	 */
	public static boolean isAiDisabled() {
		return false;
	}

	public static boolean isDemoMode() {
		return false;
	}

	/**
	 * When set, the save database is dumped after each save.
	 */
	public static boolean isDumpEnabled() {
		return false;
	}

	/**
	 * When set, the low resolution art is used whatever the screen size.
	 */
	public static boolean isSmallScreenForced() {
		return false;
	}

	/**
	 * When set, the static database is built again at start.
	 */
	public static boolean shouldResetStatics() {
		return false;
	}

	/**
	 * When set, the save database is deleted at start.
	 */
	public static boolean shouldResetDynamics() {
		return false;
	}

	/**
	 * When set, interstitials are shown without their delay.
	 */
	public static boolean skipsDelay() {
		return false;
	}

	/**
	 * When set, the computer players skip their idle pauses.
	 */
	public static boolean skipsIdle() {
		return false;
	}

	/**
	 * Purchase bypasses: when set, the product counts as owned without a purchase.
	 */
	public static boolean isManagerBypassed() {
		// All three bypasses return false, so each product needs a real purchase.
		return false;
	}

	public static boolean isDirectorBypassed() {
		return false;
	}

	public static boolean isRemoveAdsBypassed() {
		return false;
	}

	/**
	 * Boss walking and energy speed factor.
	 */
	public static float getGameSpeed() {
		// 1 leaves every speed unchanged, and getSpeed follows any change made here.
		return 1f;
	}

	/**
	 * Elevator speed factor; the same value as getGameSpeed.
	 */
	public static float getSpeed() {
		return getGameSpeed();
	}

	/**
	 * Divides the 18 slot units of an hour; must be 1..18. 6 gives 3 units per slot.
	 */
	public static int slotLength() {
		return 6;
	}

	/**
	 * Minimum time between two remote config fetches: 12 hours.
	 */
	public static long getRefreshIntervalMs() {
		// 12 × 3,600,000 = 43,200,000 milliseconds.
		return 12L * 60L * 60L * 1000L;
	}

	/**
	 * Device that gets test ads; none in release.
	 */
	public static String getTestDeviceId() {
		return null;
	}

	/**
	 * Ad contracts and movie tapes given to YELLOW at the start of a match, for testing.
	 */
	public static int startingYellowAds() {
		// 0 means nothing extra is given; the same holds for startingYellowTapes.
		return 0;
	}

	public static int startingYellowTapes() {
		return 0;
	}

	/**
	 * Where the player's boss starts instead of the boss floor door, for testing; null keeps
	 * the door.
	 */
	public static GridPosition bossStartPosition() {
		return null;
	}

	/**
	 * When set, the player's boss keeps the door position even with a start position.
	 */
	public static boolean isPilotMode() {
		return false;
	}

	/**
	 * When set, no walking distance hint is shown.
	 */
	public static boolean isWalkHintDisabled() {
		return false;
	}
}
