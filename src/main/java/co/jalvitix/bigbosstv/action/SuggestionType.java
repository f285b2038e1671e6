/*
 * Suggestion categories; each ordinal indexes SuggestionRegistry's suggestion array, so reordering
 * moves their slots.
 */
package co.jalvitix.bigbosstv.action;

/**
 * Kinds of AI suggestion.
 */
public enum SuggestionType {
	NEED_MONEY_EMERGENCY,
	IMPROVE_MOVIES_STOCK,
	BUY_NEW_NEWS,
	IMPROVE_ADS_STOCK,
	SCHED_BETTER_MOVIE,
	SCHED_BETTER_AD_NOW,
	SCHED_BETTER_AD_LATER,
	REMOVE_OLD_NEWS;
}
