/*
 * Holds one movie's template data as a plain mutable record, filled once through a 13-argument
 * constructor whose order callers must follow.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.SlotTime;

/**
 * Raw movie template, read from the static movie table or rebuilt from a saved tape. category is
 * the Genre ordinal; liveTime may be null.
 */
public class MovieTemplate {
    public int id;
    public String name;
    public String description;
    /**
     * A Genre ordinal, so reordering the Genre constants remaps both table values and saved
     * values.
     */
    public int category;
    public boolean blockbuster;
    public int releaseYear;
    public int score;
    public int basePrice;
    /**
     * Length is counted in blocks, not minutes.
     */
    public int lengthBlocks;
    public int numEpisodes;
    public SlotTime liveTime;
    public boolean xrated;
    public boolean fromScript;

    public MovieTemplate(int id, String name, String description, int category, boolean blockbuster, int releaseYear, int score,
            int basePrice, int lengthBlocks, int numEpisodes, SlotTime liveTime, boolean xrated, boolean fromScript) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.blockbuster = blockbuster;
        this.releaseYear = releaseYear;
        this.score = score;
        this.basePrice = basePrice;
        this.lengthBlocks = lengthBlocks;
        this.numEpisodes = numEpisodes;
        this.liveTime = liveTime;
        this.xrated = xrated;
        this.fromScript = fromScript;
    }
}
