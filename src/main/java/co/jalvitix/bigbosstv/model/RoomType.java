/*
 * Describes each room by four values set in the constructor and exposed as public final fields:
 * background image, music cue, door icon and display label. Images are shared rather than unique;
 * for example, ROOM_EMPTY serves four rooms.
 */
package co.jalvitix.bigbosstv.model;

/**
 * Room types of the building. The type defines the background image, the music
 * being played, the icon shown on the door and the display name of the room.
 */
public enum RoomType
{
    /**
     * STUDIO is the only room with a null background. It and five others (SUPERMARKET, LIBRARY,
     * SCREENPLAY, REALESTATE, BETTY) have a null doorIcon, so readers of these fields must handle
     * null.
     */
    STUDIO(null, SoundCue.MUSIC_STATIC, null, "Studio Room"),
    SUPERMARKET(ImageAsset.ROOM_EMPTY, SoundCue.MUSIC_SUPERMARKET, null, "Supermarket"),
    OFFICE(ImageAsset.ROOM_OFFICE, SoundCue.MUSIC_OFFICE, ImageAsset.DOORICON_OFFICE, "Your Office"),
    NEWS(ImageAsset.ROOM_NEWS, SoundCue.MUSIC_NEWSROOM, ImageAsset.DOORICON_NEWS, "News Room"),
    BOSS(ImageAsset.ROOM_BOSS, SoundCue.MUSIC_BOSS, ImageAsset.DOORICON_BOSS, "Your Boss"),
    LIBRARY(ImageAsset.ROOM_LIBRARY, SoundCue.MUSIC_LIBRARY,null, "Your Movies"),
    SCREENPLAY(ImageAsset.ROOM_EMPTY, SoundCue.MUSIC_SCREENPLAY, null, "Script Writer"),
    MOVIE_SHOP(ImageAsset.ROOM_MOVIESHOP, SoundCue.MUSIC_MOVIESHOP, ImageAsset.DOORICON_MOVIESHOP, "Movie Shop"),
    AD_SHOP(ImageAsset.ROOM_ADSHOP, SoundCue.MUSIC_ADROOM, ImageAsset.DOORICON_ADSHOP, "Ad Shop"),
    REALESTATE(ImageAsset.ROOM_EMPTY, SoundCue.MUSIC_REALESTATE, null, "Room Rental"),
    BETTY(ImageAsset.ROOM_EMPTY, SoundCue.MUSIC_BETTY, null, "Secret"),
    ANTENNA_SHOP(ImageAsset.ROOM_ANTENNA_SHOP, SoundCue.MUSIC_SATELLITE, ImageAsset.DOORICON_ANTENNASHOP, "Antenna Shop");

    /**
     * The two ImageAsset parameters sit either side of the music cue, so swapping background and
     * door icon still compiles.
     */
    private RoomType( ImageAsset backgroundImage, SoundCue backgroundMusic, ImageAsset doorIcon, String roomName )
    {
        this.background = backgroundImage;
        this.music = backgroundMusic;
        this.doorIcon = doorIcon;
        this.label = roomName;
    }

    public final ImageAsset background;
    public final SoundCue music;
    public final ImageAsset doorIcon;
    public final String label;
}
