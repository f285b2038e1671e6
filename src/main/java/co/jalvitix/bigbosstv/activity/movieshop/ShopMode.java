/*
 * Four shop modes: two kinds of buying, selling, and library.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

public enum ShopMode {
	BUY_REGULAR, BUY_BLOCKBUSTER, SELL, LIBRARY
}
