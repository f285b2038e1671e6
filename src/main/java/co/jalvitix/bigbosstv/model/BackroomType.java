/*
 * Lists the backroom kinds and pairs each with an ImageAsset held in its public final tile field.
 * All ten constants pass ImageAsset.ROOM_EMPTY, so tile alone never tells one backroom from
 * another.
 */
package co.jalvitix.bigbosstv.model;

/**
 * Backroom types, each with the image it is shown with.
 */
public enum BackroomType
{
    STUDIO(ImageAsset.ROOM_EMPTY),
    LAUNDRY(ImageAsset.ROOM_EMPTY),
    PSYCHIATRIST(ImageAsset.ROOM_EMPTY),
    BIO_CONTROLLED(ImageAsset.ROOM_EMPTY),
    NICOTIN(ImageAsset.ROOM_EMPTY),
    TOBACCO(ImageAsset.ROOM_EMPTY),
    CONSULATE_DUBAN(ImageAsset.ROOM_EMPTY),
    RATTLING_AGENCY(ImageAsset.ROOM_EMPTY),
    BETTY(ImageAsset.ROOM_EMPTY),
    PEACE(ImageAsset.ROOM_EMPTY);

    BackroomType( ImageAsset image )
    {
        this.tile = image;
    }

    public final ImageAsset tile;
}
