/*
 * Centralises fixed sizes and a few global runtime flags as static fields of a class that cannot
 * be instantiated. The final aliases are copies of one constant and can never diverge. The
 * non-final groups (layout, scale, screen mode) are separate fields that only start out equal, so
 * they stay equal only if every setter writes every name. The three flags at the end are volatile,
 * so a write on one thread becomes visible to the others.
 */
package co.jalvitix.bigbosstv.core;

/**
 * Game-wide constants and the few global values set while the game runs.
 * Several values are read under more than one name; each group below holds one value.
 */
public final class GameConstants {

	/**
	 * Program slots in a day: one per hour from 18:00 to 24:00 (the seven rank_per_slot_today
	 * columns). The save format requires 7.
	 */
	public static final int SLOTS_PER_DAY = 7;
	public static final int NUMBER_OF_SLOTS = SLOTS_PER_DAY;
	public static final int SLOT_LIMIT = SLOTS_PER_DAY;
	public static final int DAY_SLOTS = SLOTS_PER_DAY;
	public static final int SLOT_COUNT = SLOTS_PER_DAY;
	/**
	 * Every alias is a compile-time constant equal to SLOTS_PER_DAY, so changing that one value
	 * moves all of them.
	 */
	public static final int slotsPerDay = SLOTS_PER_DAY;

	/**
	 * Game minutes a character may stay in a room that no company owns before it is sent out.
	 */
	public static final int ROOM_TIMEOUT = 30;

	/**
	 * Daily quality recovery of the active channel's own tapes, and the lowest quality a tape with
	 * several episodes drops to when shown.
	 */
	public static final int BASE_SCORE = 20;

	/**
	 * Design screen size, 720x480 landscape.
	 */
	public static final float SCREEN_WIDTH = 720f;
	public static final float SCREEN_HEIGHT = 480f;
	public static final float screenWidth = SCREEN_WIDTH;
	public static final float screenHeight = SCREEN_HEIGHT;

	/**
	 * Building size in scene units, 400 + tiles * 60 by 400 + floors * 150, set by
	 * BossMainActivity.updateLayout. WIDTH/width and HEIGHT/height hold the same pair.
	 */
	public static float layoutX = 720f;
	/**
	 * Example: a building of 10 tiles and 4 floors measures 400 + 10 * 60 = 1000 by 400 + 4 * 150
	 * = 1000.
	 */
	public static float layoutY = 480f;
	public static float WIDTH = 720f;
	public static float HEIGHT = 480f;
	public static float width = 720f;
	public static float height = 480f;

	/**
	 * Design size over real screen size (480 over the short side, 720 over the long side), set
	 * in BossMainActivity.initScreenScale. scaleX/scaleY hold the same pair.
	 */
	public static float scaleShort = 1f;
	/**
	 * Example: a 1280 by 800 screen gives a short-side scale of 480 / 800 = 0.6 and a long-side
	 * scale of 720 / 1280 = 0.5625.
	 */
	public static float scaleLong = 1f;
	public static float scaleX = 1f;
	public static float scaleY = 1f;

	/**
	 * True when either side of the screen is above 700 pixels, set in
	 * BossMainActivity.initScreenMode. The high resolution art (1024 atlases, no aa_lowres/)
	 * is used only then, so highDensity, highResolution and useHighResAssets hold the same value.
	 */
	public static boolean isLargeScreen = false;
	public static boolean highDensity = false;
	public static boolean highResolution = false;
	public static boolean useHighResAssets = false;

	/**
	 * Set while GameUpdateHandler drains the queued actions.
	 */
	public static volatile boolean processingEvents = false;

	/**
	 * While set, GameUpdateHandler neither drains the queue nor ticks.
	 */
	public static volatile boolean paused = false;

	/**
	 * Set while AdvanceDayCommand runs.
	 */
	public static volatile boolean advancingDay = false;

	/**
	 * A private constructor, so no instance can be made outside this class.
	 */
	private GameConstants() {
	}
}
