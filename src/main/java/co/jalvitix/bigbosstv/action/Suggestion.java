/*
 * Scored suggestion tied to a PlayerAction; type is set later by SuggestionRegistry.setSuggestion,
 * and empty() has value 0 with no action.
 */
package co.jalvitix.bigbosstv.action;

/**
 * AI suggestion.
 */
public class Suggestion {

	public SuggestionType type;
	public final int value;
	public final PlayerAction owner;

	private Suggestion(int value, PlayerAction sce) {
		this.value = value;
		this.owner = sce;
	}

	public static Suggestion empty() {
		return new Suggestion(0, null);
	}

	/**
	 * The cast truncates toward zero, so 7.9 becomes 7.
	 */
	public static Suggestion ofValue(float value, PlayerAction sce) {
		return new Suggestion((int) value, sce);
	}
}
