/*
 * A single copy of a movie: a shared TapeDefinition plus its own id, location, age, quality and
 * wear, convertible to and from TapeData for saving.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.buildingdata.TapeData;

public class Tape {
    public final TapeDefinition definition;
    public final int tapeId;
    public ShopKind location = ShopKind.POOL;
    public int ageWeeks = 0;
    public int quality = 100;
    public int wear = 0;
    /**
     * Values go to the private constructor by position: exhibits becomes ageWeeks,
     * lastPlayedEpisode becomes wear and freshness becomes quality.
     */
    public static Tape fromData(TapeData data) {
        TapeDefinition tapeTemplate = TapeDefinition.fromData(data.template);
        ShopKind locationIndex = ShopKind.values()[data.location];

        return new Tape(
                locationIndex,
                tapeTemplate,
                data.tapeId,
                data.exhibits,
                data.lastPlayedEpisode,
                data.freshness);
    }

    public TapeData toData() {
        return new TapeData(location.ordinal(), definition.toData(), tapeId, ageWeeks, quality, wear);
    }

    private Tape(ShopKind inLocation, TapeDefinition inTemplate, int inId, int inAgeWeeks, int inWear, int inQuality) {
        location = inLocation;
        definition = inTemplate;
        tapeId = inId;
        ageWeeks = inAgeWeeks;
        wear = inWear;
        quality = inQuality;
    }

    /**
     * New copies start in the pool with age 0, quality 100 and wear 0, taken from the field
     * initializers.
     */
    public Tape(TapeDefinition inTemplate, int inId) {
        definition = inTemplate;
        tapeId = inId;
    }

    public int getValue() {
        // selling price: 90% of the list price, reduced by the quality lost
        final float maxLossFromWear = 0.9f;
        // Example: a list price of 1000 at quality 40 gives (1 − 60/300) × 900 = 720. At quality
        // 100 the value is 900, and at quality 0 it falls to 600.
        return (int) ((1f - ((1f * (100 - quality)) / 300)) * (maxLossFromWear * definition.price));
    }

}
