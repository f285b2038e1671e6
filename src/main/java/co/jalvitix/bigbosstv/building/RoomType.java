/*
 * Room type names. Building finds the elevator under ELEVATOR.name(), so the constant names serve
 * as type codes matched against each room's typeId.
 */
package co.jalvitix.bigbosstv.building;

/**
 * The Enum RoomType.
 */
public enum RoomType {

    /** The elevator. */
    ELEVATOR,
    
    STUDIO_LAUND_01,
    MOVIE_SHOP,
    SUPER_MARKET,
    OFFICE_YELLOW,
    NEWS_YELLOW,
    BOSS_YELLOW,
    LIBRARY_YELLOW,
    
    STUDIO_PSYCH_01,    
    STUDIO_BIO_01, 
    OFFICE_RED,
    NEWS_RED,
    BOSS_RED,
    LIBRARY_RED,
    
    STUDIO_TOBACCO_01,
    SCRIPT_SHOP,
    OFFICE_BLUE,
    NEWS_BLUE,
    BOSS_BLUE,
    LIBRARY_BLUE,

    SATELLITE_SHOP,
    STUDIO_BETTY_01,
    AD_SHOP,
    REAL_ESTATE,
    
    STUDIO_PEACE_01,
    STUDIO_TOBACCO_02,
    STUDIO_CONSULATE_01,
    STUDIO_RATTLING_01,
}
