/*
 * Lists eight genres, each with a display label.
 */
package co.jalvitix.bigbosstv.model;

public enum Genre
{
    COMEDY("Comedy"),
    DRAMA("Drama"),
    DOCUMENTARY("Documentary"),
    SCI_FI("Sci-Fi"),
    CLASSIC("Classic"),
    HORROR("Horror"),
    ACTION("Action"),
    LOVE_STORY("Love Story");

    private String label;

    Genre(final String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return this.label;
    }

    /**
     * Matches the exact, case-sensitive constant name, so "SCI_FI" finds SCI_FI but the label
     * "Sci-Fi" returns null; the raw Enum result needs a cast.
     */
    public static Enum fromName(final String name)
    {
        for (Genre entry : Genre.values()) {
            if (entry.name().equals(name)) {
                return entry;
            }
        }

        return null;
    }
}
