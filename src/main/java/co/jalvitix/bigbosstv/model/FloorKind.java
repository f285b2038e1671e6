package co.jalvitix.bigbosstv.model;

/**
 * Kinds of floors of the building, each with a display label.
 */
public enum FloorKind
{
    /**
     * Labels here are not the RoomType labels for the same name, for example OFFICE is "Office"
     * here and "Your Office" there.
     */
    ELEVATOR("Elevator"),
    SUPERMARKET("Supermarket"),
    OFFICE("Office"),
    NEWS("News"),
    BOSS("Boss"),
    LIBRARY("Library"),
    STUDIO("Studio"),
    SCREENPLAY("Screenplay"),
    MOVIE_SHOP("Movie Shop"),
    AD_SHOP("Ads"),
    REALESTATE("Realestate"),
    BETTY("Betty"),
    INFOBOARD("Info"),
    PORTER("Porter"),
    SATELLITE("Satellite");

    private FloorKind( String label )
    {
        this.label = label;
    }

    public final String label;
}
