/*
 * Maps each audio cue to an asset path and a streaming flag. NONE carries a null path, so code
 * that loads a cue's path must handle that case. All music and looped cues set streaming false,
 * while the short effects set it true. Several cues share one file, so changing a shared path
 * affects every cue that uses it.
 */
package co.jalvitix.bigbosstv.model;

public enum SoundCue
{
    /*No audio.*/
    NONE(null, false),
    /*Tracks*/
    MUSIC_MAINMENU("sfx/music_mainmenu.ogg", false),
    MUSIC_OUTDOORS("sfx/music_outside.ogg", false),
    MUSIC_NEWSROOM("sfx/music_newsroom.mp3", false),
    MUSIC_ADROOM("sfx/music_adshop.ogg", false),
    MUSIC_MOVIESHOP("sfx/music_movieshop.ogg", false),
    MUSIC_OFFICE("sfx/music_office.ogg", false),
    MUSIC_BOSS("sfx/music_boss.ogg", false),
    /**
     * These eight room cues all point at the same generic track file.
     */
    MUSIC_BETTY("sfx/music_genericroom_1.ogg", false),
    MUSIC_LIBRARY("sfx/music_genericroom_1.ogg", false),
    MUSIC_REALESTATE("sfx/music_genericroom_1.ogg", false),
    MUSIC_SCREENPLAY("sfx/music_genericroom_1.ogg", false),
    MUSIC_STATIC("sfx/music_genericroom_1.ogg", false),
    MUSIC_STUDIO("sfx/music_genericroom_1.ogg", false),
    MUSIC_SUPERMARKET("sfx/music_genericroom_1.ogg", false),
    MUSIC_SATELLITE("sfx/music_genericroom_1.ogg", false),
    LOOPED_SFX_BOSS_SPEAKING_BLA_BLA_BLA("sfx/musicfx_boss_speak_chbr.ogg", false),
    LOOPED_SFX_ELEVATOR_MOVING("sfx/musicfx_elevator_moving.ogg", false),
    /*Sound Effects*/
    SFX_OPEN_DOOR("sfx_sliding_door.ogg", true),
    SFX_NEW_MESSAGE("sfx_sms.ogg", true),
    SFX_CLOSE_DOOR("sfx_sliding_door.ogg", true),
    SFX_AVATAR_STEP("sfx_avatar_step.mp3", true),
    SFX_CLICK_BUTTON_1("btn_click_ps_3.ogg", true),
    SFX_CLICK_BUTTON_2("btn_click_ps_1.ogg", true),
    SFX_CLICK_BUTTON_3("btn_click_ps_2.ogg", true);

    /**
     * Relative path, null only for NONE.
     */
    public final String path;
    /**
     * True for every SFX_ cue and false for NONE, all MUSIC_ cues and both LOOPED_ cues.
     */
    public final boolean streaming;

    SoundCue(final String path, final boolean streaming)
    {
        this.path = path;
        this.streaming = streaming;
    }
}
