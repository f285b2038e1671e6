/*
 * Three constants, PAST, PRESENT and FUTURE, with ordinals 0, 1 and 2.
 */
package co.jalvitix.bigbosstv.activity.office.programming;

public enum ShowTiming
{
    PAST, 
    PRESENT, 
    FUTURE;
}
