package co.jalvitix.bigbosstv.model;

/**
 * ScreenType defines the current screen of the game. Inside the building the screen type is ROOM,
 * outside of it MATCH_OUTSIDE. MAIN_MENU is the start screen and SPLASH is the loading screen.
 */
public enum ScreenType
{
    /**
     * Only SPLASH and ROOM have no music, so callers must handle a null track.
     */
    SPLASH(false, null ),   // Splash screen
    MAIN_MENU(false, SoundCue.MUSIC_MAINMENU ), // Main menu
    MATCH_OUTSIDE(true, SoundCue.MUSIC_OUTDOORS),   // Outside of the building
    ROOM(true, null);   // Inside the building

    /**
     * The renderSky argument is stored as showsMap, and it is true only for MATCH_OUTSIDE and
     * ROOM.
     */
    ScreenType( boolean renderSky, SoundCue bkgMusic )
    {
        this.showsMap = renderSky;
        this.music = bkgMusic;
    }

    public final boolean showsMap;
    public final SoundCue music;
}
