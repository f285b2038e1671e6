/*
 * Declares six player state constants with no data or behavior.
 */
package co.jalvitix.bigbosstv.model;

public enum PlayerState
{
    STANDING_OUTSIDE,
    STANDING_INSIDE_ROOM,
    ENTERING_DOOR,
    EXITING_DOOR,
    MOVING_LEFT,
    MOVING_RIGHT
}
