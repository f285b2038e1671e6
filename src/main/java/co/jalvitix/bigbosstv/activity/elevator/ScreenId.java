/*
 * Enumerates eight screen identifiers, from HOME to JOB_SELECTION.
 */
package co.jalvitix.bigbosstv.activity.elevator;

public enum ScreenId {
	HOME, ABOUT, COUNTRY_SELECTED, CITY_SELECTED, 
	SHOP, RESUME_GAME, HELP, JOB_SELECTION
}
