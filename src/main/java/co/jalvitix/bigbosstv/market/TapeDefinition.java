/*
 * Converts MovieTemplate records to and from this changeable set of movie attributes, keeping each
 * field in the same argument position both ways.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.model.Genre;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.buildingdata.MovieTemplate;

/*
Template for the tapes: high level info about a kind of movie.
 */
public class TapeDefinition {
    public int typeId;
    public String title;
    public String description;
    public Genre genre;
    public boolean isBlockbuster;
    public int releaseYear;
    public int rating;
    public int price;
    public int slotCount;
    public int episodes = 1;
    public SlotTime studio = null;
    public boolean exclusive = false;
    public boolean isSpecial;

    /**
     * Arguments are stored strictly by position, whatever the parameter names say: the sixth is
     * kept as releaseYear, the seventh as rating, the ninth as slotCount and the tenth as
     * episodes.
     */
    public TapeDefinition(int inId, String inTitle, String inDescription, Genre inGenre, boolean inBlockbuster, int inDuration, int inYear, int inPrice, int inRentPrice, int inCopies, SlotTime inStudio, boolean inExclusive, boolean inSpecial) {
        typeId = inId;
        title = inTitle;
        description = inDescription;
        genre = inGenre;
        isBlockbuster = inBlockbuster;
        releaseYear = inDuration;
        rating = inYear;
        price = inPrice;
        slotCount = inRentPrice;
        episodes = inCopies;
        studio = inStudio;
        exclusive = inExclusive;
        isSpecial = inSpecial;
    }

    /**
     * Genre comes from the stored ordinal, so reordering Genre changes loaded data, and an
     * out-of-range value throws ArrayIndexOutOfBoundsException. The other fields pass straight
     * through in constructor order.
     */
    public static TapeDefinition fromData(MovieTemplate data) {
        return new TapeDefinition(
                data.id,
                data.name,
                data.description,
                Genre.values()[data.category],
                data.blockbuster,
                data.releaseYear,
                data.score,
                data.basePrice,
                data.lengthBlocks,
                data.numEpisodes,
                data.liveTime,
                data.xrated,
                data.fromScript);
    }

    public MovieTemplate toData() {
        // Writes the genre back as its ordinal and keeps the same field order that fromData reads.
        return new MovieTemplate(typeId, title, description, genre.ordinal(), isBlockbuster, releaseYear, rating, price, slotCount, episodes, studio, exclusive, isSpecial);
    }
}
