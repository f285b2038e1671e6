/*
 * Declares six input outcome constants with no data or behavior.
 */
package co.jalvitix.bigbosstv.model;

public enum InputAction
{
    NONE,
    MOVE,
    ENTER,
    INVALID,
    NO_KEY,
    ELEVATOR
}
