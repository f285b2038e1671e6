/*
 * Lists game objective kinds; fromName returns the constant with exactly the given name, or null
 * when none matches.
 */
package co.jalvitix.bigbosstv.model;

public enum Objective
{
    ACCUMULATE_CASH,
    WIN_CONTESTS,
    SURVIVE_DAYS,
    MAKE_COMPETITOR_BANKRUPT,
    ACCUMULATE_POINTS;

    public static Objective fromName(final String name)
    {
        for (Objective entry : Objective.values()) {
            if (entry.name().equals(name)) {
                return entry;
            }
        }

        return null;
    }
}
