/*
 * One table of constant factors, filled in the constructor; each row holds seven values, one per
 * hour from 18 to 24 inclusive. As a worked lookup, HORROR at 23 reads
 * factors[HORROR.ordinal()][5], which is 1.20, so the score rises by a fifth.
 */
package co.jalvitix.bigbosstv.data.engine.tables;

import co.jalvitix.bigbosstv.model.Genre;

/**
 * Audience factor of each genre at each hour. Rows follow Genre's order and columns the hours
 * 18 to 24, so factors[genre.ordinal()][hour - 18]. A factor of 1.0 leaves the score unchanged.
 */
public class AudienceTable {

	/**
	 * Sized to all Genre values. Any genre without a line below keeps a null row, and an hour
	 * outside 18..24 indexes outside a row and throws.
	 */
	public final double[][] factors = new double[Genre.values().length][];

	public AudienceTable() {
		//                                                 18    19    20    21    22    23    24
		factors[Genre.COMEDY.ordinal()]      = new double[] {1.10, 1.15, 1.10, 1.00, 0.95, 0.90, 0.85};
		factors[Genre.DRAMA.ordinal()]       = new double[] {0.90, 0.95, 1.05, 1.10, 1.10, 1.00, 0.90};
		factors[Genre.DOCUMENTARY.ordinal()] = new double[] {1.10, 1.05, 1.00, 0.90, 0.90, 0.85, 0.80};
		factors[Genre.SCI_FI.ordinal()]      = new double[] {0.95, 1.00, 1.05, 1.10, 1.05, 1.00, 0.95};
		factors[Genre.CLASSIC.ordinal()]     = new double[] {1.05, 1.05, 1.00, 0.95, 0.95, 1.00, 1.00};
		factors[Genre.HORROR.ordinal()]      = new double[] {0.75, 0.80, 0.90, 1.00, 1.10, 1.20, 1.25};
		factors[Genre.ACTION.ordinal()]      = new double[] {0.95, 1.00, 1.10, 1.15, 1.10, 1.00, 0.90};
		factors[Genre.LOVE_STORY.ordinal()]  = new double[] {0.95, 1.00, 1.05, 1.10, 1.05, 0.95, 0.90};
	}
}
