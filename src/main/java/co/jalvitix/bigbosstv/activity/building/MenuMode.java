/*
 * Lists the four menu modes: main menu, about, shop, job selection.
 */
package co.jalvitix.bigbosstv.activity.building;

/**
 * Reordering these constants changes their ordinal values.
 */
public enum MenuMode {
	MAIN_MENU, ABOUT, SHOP, SELECT_JOB
};
