/*
 * Holds three audience tiers, each tagged with an int from 1 to 3; fromValue scans the tiers in
 * declaration order for that tag.
 */
package co.jalvitix.bigbosstv.model;

public enum AudienceLevel
{
    LOW_AUDIENCE(1),
    MID_AUDIENCE(2),
    HIGH_AUDIENCE(3);

    public int value;

    AudienceLevel(final int value)
    {
        this.value = value;
    }

    public static AudienceLevel fromValue(int value)
    {
        for (AudienceLevel entry : AudienceLevel.values()) {
            if (entry.value == value) {
                return entry;
            }
        }

        // Any untagged value, such as 0 or 4, falls through to null.
        return null;
    }
}
