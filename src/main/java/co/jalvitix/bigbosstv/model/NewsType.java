/*
 * Defines news categories, each with a one-based index, a derived zero-based index and a priority.
 * getDisplayName looks up a localized name through the activity's string resources.
 */
package co.jalvitix.bigbosstv.model;

import co.jalvitix.bigbosstv.R;
import co.jalvitix.bigbosstv.activity.BossMainActivity;

public enum NewsType
{
    WORLD(1, 3),
    SHOW_BUSINESS(2, 2),
    WEATHER(3, 1);

    public final int index;
    public final int zeroBasedIndex;
    /**
     * Runs opposite to index: WORLD 3, SHOW_BUSINESS 2, WEATHER 1.
     */
    public final int priority;

    NewsType(final int index, final int priority)
    {
        this.index = index;
        // Derived once so callers need no subtraction, e.g. WORLD has index 1 and zeroBasedIndex
        // 0.
        this.zeroBasedIndex = index - 1;
        this.priority = priority;
    }

    /**
     * Returns null for any name that is not an exact constant name; the raw Enum result must be
     * cast to NewsType.
     */
    public static Enum fromName(final String name)
    {
        for (NewsType entry : NewsType.values()) {
            if (entry.name().equals(name)) {
                return entry;
            }
        }

        return null;
    }

    public String getDisplayName(final BossMainActivity activity)
    {
        switch (this) {
            case SHOW_BUSINESS:
                return activity.getString(R.string.newstype_showbiz);
            case WEATHER:
                return activity.getString(R.string.newstype_weather);
            case WORLD:
                return activity.getString(R.string.newstype_world);
        }

        // Reached only for a constant without a case; all three current constants return earlier.
        return null;
    }
}
