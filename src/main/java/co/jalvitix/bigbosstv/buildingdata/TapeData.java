/*
 * Ties one movie tape to its template, its holder and its wear counters, as a plain mutable
 * record.
 */
package co.jalvitix.bigbosstv.buildingdata;

/**
 * Raw movie tape: location is the ShopKind ordinal of whoever holds it.
 */
public class TapeData {
    /**
     * A ShopKind ordinal, so reordering ShopKind changes which holder saved tapes map to.
     */
    public int location;
    public MovieTemplate template;
    public int tapeId;
    public int exhibits;
    public int freshness;
    public int lastPlayedEpisode;

    public TapeData(int location, MovieTemplate template, int tapeId, int exhibits, int freshness, int lastPlayedEpisode) {
        this.location = location;
        this.template = template;
        this.tapeId = tapeId;
        this.exhibits = exhibits;
        this.freshness = freshness;
        this.lastPlayedEpisode = lastPlayedEpisode;
    }
}
