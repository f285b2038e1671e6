/*
 * Lists the actions a player can take and looks them up by exact constant name.
 */
package co.jalvitix.bigbosstv.model;

public enum PlayerAction
{
    ENTER_ROOM,
    OUTSIDE,
    PANEL_PROGRAMMING,
    SCHEDULE_MOVIE,
    SCHEDULE_AD,
    BUY_MOVIE,
    BUY_AD;

    public static PlayerAction fromName( String name )
    {
        // Matching is case-sensitive. Null, empty or unknown names return null instead of the
        // IllegalArgumentException that valueOf throws.
        if( name == null || name.length() == 0  )
            return null;

        PlayerAction[] actions = PlayerAction.values();

        for( PlayerAction a : actions )
            if( a.name().equals( name ) )
                return a;

        return null;
    }
}
