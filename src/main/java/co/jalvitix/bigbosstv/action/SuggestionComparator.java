/*
 * Comparator for SuggestionRegistry.sortedSuggestions; compare casts raw objects, so a
 * non-Suggestion element throws ClassCastException.
 */
package co.jalvitix.bigbosstv.action;

import java.util.Comparator;

/**
 * Orders suggestions by descending value, missing ones last.
 */
class SuggestionComparator implements Comparator {
	final SuggestionRegistry owner;


	SuggestionComparator(SuggestionRegistry owner) {
		this.owner = owner;
	}

	public int compareValue(Suggestion o1, Suggestion o2) {
		// Null counts as -1, so values 9, null, 5 sort to 9, 5, null.
		final int v1 = o1 != null ? o1.value : -1,
				v2 = o2 != null ? o2.value : -1;
		
		return v2-v1;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareValue((Suggestion)first, (Suggestion)second);
	}
}
