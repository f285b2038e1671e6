package co.jalvitix.bigbosstv.model;

public enum LocationType
{
    /*This room can be entered.*/
    ENTERABLE,
    ELEVATOR,
    /*This room is merely to be viewed from outside, but cannot be physically entered.*/
    VIEW_FROM_OUTSIDE
}
