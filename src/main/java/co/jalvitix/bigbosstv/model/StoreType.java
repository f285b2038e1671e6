/*
 * Declares four store kind constants with no data or behavior.
 */
package co.jalvitix.bigbosstv.model;

public enum StoreType
{
    NO_STORE_APK,
    STORE_GOOGLE_PLAY,
    STORE_AMAZON,
    STORE_SAMSUNG_NOT_IMPLEMENTED
}
