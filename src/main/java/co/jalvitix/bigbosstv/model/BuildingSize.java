/*
 * Declares a single size constant, SMALL, with no data or behavior.
 */
package co.jalvitix.bigbosstv.model;

public enum BuildingSize
{
    SMALL
}
