/*
 * Declares three slot content kinds, MOVIE, AD and NEWS, with no data.
 */
package co.jalvitix.bigbosstv.model;

public enum SlotType
{
    MOVIE,
    AD,
    NEWS
}
