package co.jalvitix.bigbosstv.action;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds one suggestion per suggestion type.
 */
public class SuggestionRegistry {

	/**
	 * 14 rows of 8 columns each.
	 */
	private final int[][] weights;
	private final Suggestion[] suggestions;

	public SuggestionRegistry() {
		this.weights = new int[][] {
				{ 20, 20, 20, 20, 20, 20, 20, 20 },
				{ 20, 30,  0,  0, 10, 70, 95, 70 },
				{ 20, 20,  0,  0, 80, 25,  0, 10 },
				{ 30, 80, 80,  0, 10,  0,  0,  0 },
				{ 20, 80,  0,  0, 10,  0,  0,  0 },
				{ 30, 60, 30, 90, 10,  0,  0,  0 },
				{ 25, 25, 25, 25, 25, 25, 25, 25 },
				{ 30, 70,  0, 40, 10,  0,  0,  0 },
				{ 80,  0,  0,  0,  0,  0,  0,  0 },
				{  0, 60,  0,  0,  0,  0,  0,  0 },
				{ 60,  0,  0,  0,  0,  0,  0,  0 },
				{ 85, 40, 20, 20, 20, 20, 20, 20 },
				{ 45,  0,  0,  0,  0,  0,  0,  0 },
				{ 70,  0,  0,  0,  0,  0,  0,  0 }
		};
		// One slot per SuggestionType, each null until set.
		this.suggestions = new Suggestion[SuggestionType.values().length];
	}
	
	/**
	 * Returns the suggestions sorted, highest value first.
	 */
	public List sortedSuggestions() {
		// The sort works on a copy, so each slot keeps its type. Null
		// slots end up last.
		List<Suggestion> result = Arrays.asList(suggestions.clone());
		Collections.sort(result, new SuggestionComparator(this));
		
		return result;
	}

	public void setSuggestion(SuggestionType oType, Suggestion oSugg) {
		suggestions[oType.ordinal()] = oSugg;
		// A null oSugg throws NullPointerException here, after it has already been stored.
		oSugg.type = oType;
	}
}
