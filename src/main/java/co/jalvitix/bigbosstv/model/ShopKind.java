/*
 * Declares seven shop and company kinds; TvChannel links three company kinds to channels.
 */
package co.jalvitix.bigbosstv.model;

public enum ShopKind
{
    POOL,
    RED_COMPANY,
    BLUE_COMPANY,
    YELLOW_COMPANY,
    MOVIE_SHOP_COMMON,
    MOVIE_SHOP_BLOCKBUSTER,
    AD_SHOP
}
