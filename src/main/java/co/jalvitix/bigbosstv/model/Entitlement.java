/*
 * Declares three entitlement flags; Product and JobRank store them as perks.
 */
package co.jalvitix.bigbosstv.model;

public enum Entitlement
{
    REMOVE_ADS,
    MANAGER,
    DIRECTOR
}
