/*
 * Answers the level selection panels' display questions with fixed values.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

/**
 * Display options of the level selection panels. No setting turns the slide animations off, so
 * they are always on.
 */
class Preferences {

	static boolean animationsEnabled() {
		return true;
	}
}
