/*
 * Ranks jobs in ascending declaration order, each with an optional Entitlement perk, a cost and a
 * payout; lookups go by constant name, and comparison goes by ordinal.
 */
package co.jalvitix.bigbosstv.model;

public enum JobRank
{
    TRAINEE(
        null, 50, 40
    ),
    MANAGER(
        Entitlement.MANAGER, 30, 30
    ),
    DIRECTOR(
        Entitlement.DIRECTOR, 10, 20
    );

    /**
     * Null for TRAINEE, so readers must handle a missing perk.
     */
    public final Entitlement perk;
    public final int cost;
    public final int payout;

    JobRank(final Entitlement perk, final int cost, final int payout)
    {
        this.perk = perk;
        this.cost = cost;
        this.payout = payout;
    }

    public static JobRank fromName(final String name)
    {
        for (JobRank entry : JobRank.values()) {
            if (entry.name().equals(name)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Behaves exactly like fromName: an unknown or null name makes every equals call false and
     * yields null.
     */
    public static JobRank fromKey(final String name)
    {
        for (JobRank entry : JobRank.values()) {
            if (entry.name().equals(name)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Compares declaration order, so TRAINEE.isAtMost(MANAGER) is true (0 <= 1) and
     * DIRECTOR.isAtMost(MANAGER) is false (2 <= 1 fails); a null rank throws NullPointerException.
     */
    public boolean isAtMost(final JobRank rank)
    {
        return this.ordinal() <= rank.ordinal();
    }
}
