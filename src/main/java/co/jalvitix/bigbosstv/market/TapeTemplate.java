/*
 * Immutable description of an ad contract's terms. Every value is stored unchanged except the
 * genre flags, which the constructor sets to true. getAudienceLevel converts the stored grade on
 * each call instead of keeping an AudienceLevel.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.model.AudienceLevel;
import co.jalvitix.bigbosstv.model.Genre;

import java.util.Arrays;

/**
 * An ad template: the advertising company and the terms of its contract. grade is the
 * AudienceLevel value; money values and the audience are in thousands.
 */
public class TapeTemplate {
    public final String companyName;
    public final String description;
    public final int grade;
    public final int paidValueKs;
    public final int failPenaltyKs;
    public final int neededExhibits;
    public final int maximumDays;
    public final boolean allowXRated;
    public final int minAudienceKs;
    /**
     * One flag per Genre, indexed by Genre ordinal. Neither the seed rows nor the save carry genre
     * limits, so every genre is allowed.
     */
    public final boolean[] allowedGenres = new boolean[Genre.values().length];

    public TapeTemplate(String companyName, String description, int grade, int paidValueKs, int failPenaltyKs,
            int neededExhibits, int maximumDays, boolean allowXRated, int minAudienceKs) {
        this.companyName = companyName;
        this.description = description;
        this.grade = grade;
        this.paidValueKs = paidValueKs;
        this.failPenaltyKs = failPenaltyKs;
        this.neededExhibits = neededExhibits;
        this.maximumDays = maximumDays;
        this.allowXRated = allowXRated;
        this.minAudienceKs = minAudienceKs;
        // Filled after the other fields. The array itself stays mutable, so a caller can still
        // clear a genre.
        Arrays.fill(allowedGenres, true);
    }

    /**
     * Null when grade is not an AudienceLevel value.
     */
    public AudienceLevel getAudienceLevel() {
        // Looked up on every call from grade through AudienceLevel.fromValue.
        return AudienceLevel.fromValue(grade);
    }
}
