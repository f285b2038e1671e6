/*
 * Lists seven award kinds, each holding a fixed display label that getLabel returns unchanged.
 */
package co.jalvitix.bigbosstv.model;

public enum Award
{
    BEST_DOCUMENTARY("Best Documentary"),
    BEST_CLASSIC("Best Classic Movie"),
    BEST_HORROR("Best Horror Movie"),
    BEST_NEWS_AUDIENCE("Best News Story"),
    BEST_NEWS_ANCHOR("Best Anchor"),
    BEST_SERIES("Best Series"),
    MOST_AD_VIEWERS("Most Ad Viewers");

    private String label;

    Award(final String label)
    {
        this.label = label;
    }

    /**
     * Returns the constructor's string, e.g. "Best Anchor" for BEST_NEWS_ANCHOR.
     */
    public String getLabel() {
        return this.label;
    }
}
