/*
 * Maps each drawable image, or image folder, to a path relative to the assets folder, and chooses
 * between two spellings of that path when it is looked up. The constructor stores the declared
 * path. For entries flagged true it also stores a copy prefixed with "aa_lowres/"; entries flagged
 * false store the same string twice. getPath picks one of the two stored strings from
 * GameConstants.useHighResAssets. WallTile, RoomType and BackroomType hold these constants rather
 * than path strings, so one entry's path is shared by every constant that refers to it.
 */
package co.jalvitix.bigbosstv.model;

import co.jalvitix.bigbosstv.core.GameConstants;

/**
 * This enum type maps all images that may be rendered to their paths in the assets/ folder.
 * Entries flagged true also have a low resolution version in the aa_lowres/ folder.
 * getPath returns the original path if GameConstants.useHighResAssets is set, otherwise the
 * low resolution path where one exists.
 */
public enum ImageAsset
{
    /**
     * NONE has a null path and the flag false, so both stored strings are null and getPath returns
     * null under either setting.
     */
    NONE(      null                                             ,false),

    CLOUD_1                           ("sky/cloud1.png",                           true),
    CLOUD_2                           ("sky/cloud2.png",                           true),
    CLOUD_3                           ("sky/cloud3.png",                           true),
    CLOUD_4                           ("sky/cloud4.png",                           true),
    /**
     * Sky images are all flagged true. With useHighResAssets unset, SKY_BALLOON resolves to
     * "aa_lowres/sky/sky_balloon.png"; with it set, to "sky/sky_balloon.png".
     */
    SKY_BALLOON                       ("sky/sky_balloon.png",                      true),
    SKY_AIRPLANE_ON                   ("sky/sky_airplane_on.png",                  true),
    SKY_AIRPLANE_OFF                  ("sky/sky_airplane_off.png",                 true),
    SKY_SATELLITE_ON                  ("sky/sky_satellite_on.png",                 true),
    SKY_SATELLITE_OFF                 ("sky/sky_satellite_off.png",                true),
    CITY_SKYLINE                      ("sky/city_skyline.png",                     true),
    SCREEN_BKG_MATCH                  ("sky/outside_bkg.png",                      true),

    /**
     * Room backgrounds are flagged false, so getPath gives "rooms/room_boss_bkg.jpg" for ROOM_BOSS
     * whatever useHighResAssets holds.
     */
    ROOM_BOSS                         ("rooms/room_boss_bkg.jpg", false),
    ROOM_MOVIESHOP                    ("rooms/room_movieshop_bkg.jpg", false),
    ROOM_ADSHOP                       ("rooms/room_adshop_bkg.jpg", false),
    ROOM_LIBRARY                      ("rooms/room_library_bkg.jpg", false),
    ROOM_NEWS                         ("rooms/room_news_bkg.jpg", false),
    ROOM_OFFICE                       ("rooms/room_office_bkg.jpg", false),
    ROOM_ANTENNA_SHOP                 ("rooms/room_antennashop_bkg.jpg", false),
    /**
     * ROOM_EMPTY is shared by every BackroomType and by the SUPERMARKET, SCREENPLAY, REALESTATE
     * and BETTY room types, so changing this path changes all of their backgrounds.
     */
    ROOM_EMPTY                        ("rooms/room_empty_bkg.jpg", false),

    /**
     * From here through OUTSIDE_GRASS_VERT every entry is flagged false, so getPath returns each
     * listed path unchanged.
     */
    ELEVATOR                          ("building/elevator.png",                false),
    /**
     * T_OVERLAY_NONE is the image of WallTile's WALL_RIGHT_BACK, WALL_ROOF_BKG_EMPTY and
     * WALL_ROOF_RIGHT_BACK, so those three tiles draw the same file.
     */
    T_OVERLAY_NONE                    ("building/empty_tile.png",              false),

    /**
     * The entries from T_OVERLAY_VASE_1 to T_OVERLAY_WALL_DIRTY_1, plus TILE_64_WALL_LIGHT_SPOT,
     * are the images of WallTile's OVERLAY_ constants, which WallTile.randomOverlay picks from.
     */
    T_OVERLAY_VASE_1                  ("building/vaso1.png",                   false),
    T_OVERLAY_VASE_2                  ("building/vaso2.png",                   false),
    T_OVERLAY_FLOOR_DIRTY_1           ("building/sujeira1.png",                false),
    T_OVERLAY_PAINTING_1              ("building/quadro1.png",                 false),
    T_OVERLAY_PAINTING_2              ("building/quadro2.png",                 false),
    T_OVERLAY_WALL_DIRTY_1            ("building/dirty_wall_1.png",            false),

    TILE_64_WALL_LIGHT_SPOT           ("building/wall_light_spot.png",         false),

    TILE_64_BUILDING_PORTER_GIRL      ("building/building_porter_girl.jpg",    false),
    TILE_64_BUILDING_PORTER_EMPTY     ("building/building_porter_empty.jpg", false),
    /**
     * WallTile's WALL_DOOR draws TILE_64_WALL_CENTER_WITH_DOOR, not these door images.
     */
    TILE_64_DOOR_NEUTRAL              ("building/door_neutral.png",          false),
    TILE_64_DOOR_NEUTRAL_FRAME        ("building/door_neutral_fixed.png",  false),
    TILE_64_DOOR_PLAYER_GLASS         ("building/door_player_glass.png",     false),
    TILE_64_DOOR_PLAYER_FRAME         ("building/door_player_fixed.png",   false),

    /**
     * These wall and roof entries are the images of WallTile's WALL_ constants. WallTile refers to
     * them by constant name, so renaming one here means changing WallTile as well.
     */
    TILE_64_WALL_LEFT                 ("building/wall_left.png",               false),
    TILE_64_WALL_LEFT_ENTRANCE_BACK   ("building/wall_left_entrance_back.png", false),
    TILE_64_WALL_LEFT_ENTRANCE_FRONT  ("building/wall_left_entrance_front.png",false),
    TILE_64_WALL_CENTER               ("building/wall_center.png",             false),
    TILE_64_WALL_CENTER_WITH_DOOR     ("building/wall_center_door.png",        false),
    TILE_64_WALL_RIGHT_FRONT          ("building/elevdoor_wall_overlay.png",   false),

    TILE_64_ROOF_LEFT                 ("building/roof_left.png",               false),
    TILE_64_ROOF_CENTER_PLANT         ("building/roof_center.png",             false),
    TILE_64_ROOF_CENTER_NO_PLANT      ("building/roof_center_clear.png",       false),
    TILE_64_ROOF_RIGHT_FRONT          ("building/elevdoor_roof_overlay.png",   false),

    OUTSIDE_BUSH_LINE                 ("building/outside_grass.png",           false),
    OUTSIDE_STONE_PATH                ("building/grass_stone_path.png",        false),
    OUTSIDE_GRASS_VERT                ("building/outside_grass_vert.png",      false),

    /**
     * The flag is set per entry, not per folder. With useHighResAssets unset, HUD_TVSET_FRAME
     * resolves to "aa_lowres/hud_new/tvset_frame.png", while HUD_BLACK_TOPLEFT_ROUNDED_CORNER in
     * the same folder stays "hud_new/hud_black_topleft_corner.png".
     */
    HUD_TVSET_FRAME                   ("hud_new/tvset_frame.png",              true),
    HUD_TVSET_STATIC_IMAGES           ("hud_new/tvimage_static.jpg",           true),
    /**
     * These three paths name directories rather than files. getPath returns them like any other
     * entry, and because they are flagged false, "tvimages/part1" comes back unchanged under
     * either setting.
     */
    HUD_TVSET_TILED_PICTURES_FOLDER_PART1  ("tvimages/part1",                   false),
    HUD_TVSET_TILED_PICTURES_FOLDER_PART2  ("tvimages/part2",                   false),
    HUD_TVSET_TILED_PICTURES_FOLDER_PART3  ("tvimages/part3",                   false),
    HUD_TROPHY                        ("hud_new/hud_trophy_big.png",           true),

    HUD_BLACK_TOPLEFT_ROUNDED_CORNER  ("hud_new/hud_black_topleft_corner.png", false),
    TAPE_EMPTY                        ("hud_new/tape_new_empty.png",           false),

    DOORICON_NEWS                     ("door_icons/door_icon_news.png",        false),
    DOORICON_BOSS                     ("door_icons/door_icon_boss.png",        false),
    DOORICON_MOVIESHOP                ("door_icons/door_icon_movie.png",       false),
    DOORICON_ADSHOP                   ("door_icons/door_icon_ads.png",         false),
    DOORICON_ANTENNASHOP              ("door_icons/door_icon_antenna.png",     false),
    DOORICON_OFFICE                   ("door_icons/door_icon_office.png",      false),

    ELEVPANEL_DOOR_NEUTRAL            ("elevator_panel/door_neutral.png",        false),
    ELEVPANEL_DOOR_PLAYER_YELLOW      ("elevator_panel/door_player_yellow.png",  false),
    ELEVPANEL_DOOR_PLAYER_BLUE        ("elevator_panel/door_player_blue.png",    false),
    ELEVPANEL_DOOR_PLAYER_RED         ("elevator_panel/door_player_red.png",     false),
    ELEVPANEL_FLOOR_MIDDLE            ("elevator_panel/wall_center.png",         false),
    ELEVPANEL_FLOOR_LEFT              ("elevator_panel/wall_left.png",           false),
    ELEVPANEL_FLOOR_RIGHT             ("elevator_panel/elevdoor_3_wall_closed.png", false),
    ELEVPANEL_FLOOR_PORTER_EMPTY      ("elevator_panel/building_porter_empty.jpg",         false),
    ELEVPANEL_FLOOR_PORTER_GIRL       ("elevator_panel/building_porter_girl.jpg",          false),
    /**
     * ELEVPANEL_ROOF_LEFT and ELEVPANEL_ROOF_MIDDLE_PLANT hold the same path but stay distinct
     * constants, so each can be re-pointed on its own.
     */
    ELEVPANEL_ROOF_LEFT               ("elevator_panel/roof_center.png",         false),
    ELEVPANEL_ROOF_MIDDLE_EMPTY       ("elevator_panel/roof_center_clear.png",   false),
    ELEVPANEL_ROOF_MIDDLE_PLANT       ("elevator_panel/roof_center.png",         false),
    ELEVPANEL_ROOF_RIGHT              ("elevator_panel/elevdoor_6_roof_closed.png", false),

    /**
     * Country maps are flagged true except COUNTRYMAP_BKG_GRADIENT. With useHighResAssets unset,
     * COUNTRYMAP_USA becomes "aa_lowres/country/maps_usa.png" but the gradient stays
     * "country/maps_bkg.jpg".
     */
    COUNTRYMAP_TUTORIAL               ("country/maps_iceland.png",             true),
    COUNTRYMAP_USA                    ("country/maps_usa.png",                 true),
    COUNTRYMAP_EUROPE                 ("country/maps_europe.png",              true),
    COUNTRYMAP_SOUTH_AMERICA          ("country/maps_southamerica.png",        true),
    COUNTRYMAP_SHADOW                 ("country/maps_shadow.png",              true),
    COUNTRYMAP_BKG_GRADIENT           ("country/maps_bkg.jpg",             false),

    TUTORIAL_STEP_COMPLETED           ("tutorial/tut_step_complete.png",        false),
    TUTORIAL_BTN_FINISH_STEP_S0           ("tutorial/tut_btn_finish_step_s0.png",        false),
    TUTORIAL_BTN_FINISH_STEP_S1           ("tutorial/tut_btn_finish_step_s1.png",        false),

    /**
     * Another directory path, flagged false, so getPath always returns "building/elevatordoor".
     */
    ELEVATOR_DOOR_TILED_FOLDER        ("building/elevatordoor",                false),

    CITYMAP_TAG_GREEN_LEFT            ("country/citymap_green_left.png",        false),
    CITYMAP_TAG_GREEN_RIGHT           ("country/citymap_green_right.png",        false),
    CITYMAP_TAG_RED_LEFT              ("country/citymap_red_left.png",        false),
    CITYMAP_TAG_RED_RIGHT             ("country/citymap_red_right.png",        false),

    HUD_BUTTON_ARROW_UP               ("hud_new/hud_arrow_up.png",        false),

    COUNTRY_LIST_LOCK                 ("country/country_toast_lock.png",        false),
    SELECTLEVEL_STARTGAME_ICON        ("country/selleve_start_match_S0.png",        false),

    SPLASH_LOADING_BUILDING           ("loading/loading_building_new.png",        false),

    HUD_INTERACTION_ICON              ("hud_new/hud_interaction_icon.png",       false),

    /**
     * Every top and bottom bar icon is flagged true; for example, HUD_TOPBAR_MONEY_ICON resolves
     * to "aa_lowres/hud_new/hud_money_icon.png" when useHighResAssets is unset.
     */
    HUD_TOPBAR_DATE_ICON              ("hud_new/hud_calendar_icon.png",       true),
    HUD_TOPBAR_AUDIENCE_ICON          ("hud_new/hud_audience_icon.png", true),
    HUD_TOPBAR_MONEY_ICON             ("hud_new/hud_money_icon.png", true),
    HUD_TOPBAR_MESSAGE_ICON           ("hud_new/hud_message_icon.png", true),
    HUD_TOPBAR_MESSAGE_BKG            ("hud_new/hud_msgcount_bkg.png",true),

    HUD_BOTTOMBAR_REMOTE_ICON         ("hud_new/hud_remote_icon.png",       true),
    HUD_BOTTOMBAR_EXITROOM_ICON       ("hud_new/hud_exitroom_icon.png",        true),
    HUD_BOTTOMBAR_CLOSEPANEL_ICON     ("hud_new/hud_closepanel_icon.png",      true),
    HUD_BOTTOMBAR_ELEVMAP_ICON        ("hud_new/hud_elevmap_icon_new.png",        true),

    /**
     * HUD entries from here on again carry mixed flags, so check each flag individually when
     * adding a lowres copy of an image.
     */
    HUD_BALLOON_TRIANGLE              ("hud_new/hud_balloon_triangle.png", false),
    HUD_SCORE_CHANGED_RELOAD_ICON     ("hud_new/hud_reload_icon.png", false),
    HUD_THUMB_UP                      ("hud_new/hud_thumbs_up.png", false),
    HUD_TOGGLE_BUTTON_S0               ("hud_new/hud_btn_onoff_s0.png",true),
    HUD_TOGGLE_BUTTON_S1               ("hud_new/hud_btn_onoff_s1.png",true),
    HUD_CELLPHONE_RIGHT_DETAIL             ("hud_new/hud_cell_right.png",true),
    HUD_CELLPHONE_ANTENNA_BATTERY_ICON     ("hud_new/hud_cell_msgicon.png",true),
    HUD_CELLPHONE_MSG_ICON                 ("hud_new/hud_cell_batticon.png",true),
    HUD_CELLPHONE_TRASH_ICON               ("hud_new/hud_cell_trashicon.png",true),
    HUD_ZOOM_OUT_BTN                       ("hud_new/hud_zoom_out.png",true),
    HUD_ZOOM_IN_BTN                        ("hud_new/hud_zoom_in.png",true),
    HUD_HOME_PIN_BTN                       ("hud_new/hud_home_pin.png",true),

    NEWSROOM_EMPTY_ANCHOR_MALE             ("news_new/newsroom_empty_anchor_male.png", true),
    NEWSROOM_EMPTY_ANCHOR_FEMALE           ("news_new/newsroom_empty_anchor_female.png", true),

    HUD_MATCH_END_ICON           ("hud_new/hud_match_end_icon.png", true),

    HUD_ORANGE_CORNER           ("hud_new/hud_orange_corner.png", false),
    HUD_TOP_BLACK_TRIANGLE      ("hud_new/hud_top_triangle.png", false),

    /**
     * Folder entries can be flagged true too. With useHighResAssets unset, AVATAR_BLUE_FOLDER
     * yields "aa_lowres/avatar_blue" and CURSORS_FOLDER yields "aa_lowres/cursor", while the tiled
     * folders flagged false keep their bare names.
     */
    AVATAR_BLUE_FOLDER          ("avatar_blue", true),
    AVATAR_RED_FOLDER           ("avatar_red", true),
    AVATAR_YELLOW_FOLDER        ("avatar_yellow", true),
    CURSORS_FOLDER              ("cursor", true),
    NEWSROOM_ANCHORS_TILED_FOLDER        ("news_anchors", false),
    HUD_ANTENNAS_TILED_FOLDER            ("antennas", false),
    HUD_AVATAR_FACE_TILED_FOLDER         ("avatar_face", false),

    MAINMENU_SHOP_ITEM_ICONS_FOLDER             ("mainmenu/shopicons", false),

    /**
     * Main menu images are flagged true, so with useHighResAssets unset MAINMENU_CITY_SKY resolves
     * to "aa_lowres/mainmenu/mainmenu_sky.jpg".
     */
    MAINMENU_OUTDOOR                  ("mainmenu/mainmenu_outdoor.png", true),
    MAINMENU_OUTDOOR_LOGO             ("mainmenu/mainmenu_outdoor_logo.png", true),
    MAINMENU_CITY_BKG                 ("mainmenu/mainmenu_city_nosky.png", true),
    MAINMENU_CITY_SKY                 ("mainmenu/mainmenu_sky.jpg", true),
    MAINMENU_CITY_CLOUDS              ("mainmenu/mainmenu_clouds.png", true),
    MAINMENU_SHOP_NAVIGATE_LEFT       ("mainmenu/shop_left.png", true),
    /**
     * The lone semicolon closes the constant list, and Java accepts the trailing comma before it.
     * New entries go above it, each with a path and a flag.
     */
    ;

    /**
     * Runs once per constant during class initialisation and builds both strings up front, so
     * getPath does no string work. A null path must be flagged false: with true, string
     * concatenation would store the text "aa_lowres/null".
     */
    private ImageAsset( String path, boolean hiRes )
    {
        this.path = path;

        // The prefix is joined without a separator check, so "sky/cloud1.png" becomes
        // "aa_lowres/sky/cloud1.png". A path starting with a slash would produce a double slash.
        if( hiRes )
            this.resolvedPath = "aa_lowres/" + path;
        else
            this.resolvedPath = path;
    }

    /**
     * The path exactly as declared; getPath returns it when useHighResAssets is set.
     */
    private final String path;
    /**
     * Equal to path for entries flagged false, or path with the "aa_lowres/" prefix for entries
     * flagged true; getPath returns it when useHighResAssets is unset.
     */
    private final String resolvedPath;

    public String getPath()
    {
        // The flag is read on every call rather than fixed at construction, so if it changes,
        // later calls return the other stored string. For example, CLOUD_1 gives "sky/cloud1.png"
        // when the flag is set and "aa_lowres/sky/cloud1.png" when it is unset.
        return (GameConstants.useHighResAssets ? path : resolvedPath);
    }
}
