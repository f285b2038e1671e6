/*
 * Builds the list of interactive rooms for a station once, on first use, by walking every RoomType
 * constant and creating the matching room object. getItems calls populate only while the cached
 * list is empty. populate sends each constant to one of three kinds of factory: a shared-room
 * factory that takes only the station, the studio factory, or one of four per-channel helpers. The
 * per-channel helpers look up the channel's Company through TvStation.getChannel and map the
 * channel back to its room type, so the constant and the channel passed in must agree. The list
 * follows the declaration order of RoomType.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.BackroomType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.model.BuildingSize;
import co.jalvitix.bigbosstv.room.interaction.AdShopRoom;
import co.jalvitix.bigbosstv.room.interaction.BossRoom;
import co.jalvitix.bigbosstv.room.interaction.Elevator;
import co.jalvitix.bigbosstv.room.interaction.Library;
import co.jalvitix.bigbosstv.room.interaction.MovieShop;
import co.jalvitix.bigbosstv.room.interaction.News;
import co.jalvitix.bigbosstv.room.interaction.OfficeInteraction;
import co.jalvitix.bigbosstv.room.interaction.RealEstateInteraction;
import co.jalvitix.bigbosstv.room.interaction.Room;
import co.jalvitix.bigbosstv.room.interaction.SatelliteShopRoom;
import co.jalvitix.bigbosstv.room.interaction.ScriptShopInteraction;
import co.jalvitix.bigbosstv.room.interaction.StudioInteraction;
import co.jalvitix.bigbosstv.room.interaction.SupermarketInteraction;
import co.jalvitix.bigbosstv.building.RoomType;

import java.util.ArrayList;
import java.util.List;

public class ShowLayoutBuilder {
    /**
     * Cache of the built rooms, filled once by populate. The 40 is only the initial capacity.
     * getItems returns this same list, so callers share it, and emptying it causes a rebuild on
     * the next getItems call.
     */
    private final List items = new ArrayList<>(40);

    /**
     * Picks the office room type for the channel and the owning company from getChannel(channel).
     * A channel outside the three cases leaves roomType null, and that null is passed to Office.
     */
    private Room officeForTv(TvChannel channel, TvStation tvStation) {
        // The company is looked up before the switch, so it is fetched even when the channel
        // matches no case.
        Company company = tvStation.getChannel(channel);
        RoomType roomType = null;
        switch (channel) {
            case YELLOW_TV:
                roomType = RoomType.OFFICE_YELLOW;
                break;
            case BLUE_TV:
                roomType = RoomType.OFFICE_BLUE;
                break;
            case RED_TV:
                roomType = RoomType.OFFICE_RED;
                break;
        }
        return new OfficeInteraction(company, tvStation, roomType);
    }

    /**
     * Every studio shares the SMALL size and the null third argument; only the backroom type and
     * the room type vary between calls.
     */
    private Room createLaundry(TvStation tvStation, BackroomType backroomType, RoomType roomType) {
        return new StudioInteraction(backroomType, BuildingSize.SMALL, null, tvStation, roomType);
    }

    /**
     * Works like officeForTv with the news room types: YELLOW_TV gives NEWS_YELLOW, and a channel
     * outside the three cases passes a null room type to News.
     */
    private Room newsForTv(TvChannel channel, TvStation tvStation) {
        Company company = tvStation.getChannel(channel);
        RoomType roomType = null;
        switch (channel) {
            case YELLOW_TV:
                roomType = RoomType.NEWS_YELLOW;
                break;
            case BLUE_TV:
                roomType = RoomType.NEWS_BLUE;
                break;
            case RED_TV:
                roomType = RoomType.NEWS_RED;
                break;
        }
        return new News(company, tvStation, roomType);
    }

    /**
     * Adds one room per handled constant, in RoomType declaration order, and silently skips any
     * constant without a case. Calling it twice would append duplicates, which is why getItems
     * only calls it while the list is empty.
     */
    private void populate(TvStation tvStation) {
        for (RoomType roomType : RoomType.values()) {
            switch (roomType) {
                case ELEVATOR:
                    items.add(createElevator(tvStation));
                    break;

                // Every studio constant goes through createLaundry with BackroomType.LAUNDRY. Only
                // the constant itself, passed through as roomType, tells the studios apart.
                case STUDIO_LAUND_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case MOVIE_SHOP:
                    items.add(createMovieShop(tvStation));
                    break;

                case SUPER_MARKET:
                    items.add(createSupermarket(tvStation));
                    break;

                // The channel passed here must match the constant: the helper turns YELLOW_TV back
                // into OFFICE_YELLOW. Pairing it with another channel would create a different
                // room than the constant names.
                case OFFICE_YELLOW:
                    items.add(officeForTv(TvChannel.YELLOW_TV, tvStation));
                    break;

                case STUDIO_PSYCH_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case NEWS_YELLOW:
                    items.add(newsForTv(TvChannel.YELLOW_TV, tvStation));
                    break;

                case STUDIO_BIO_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case BOSS_YELLOW:
                    items.add(bossForTv(TvChannel.YELLOW_TV, tvStation));
                    break;

                case LIBRARY_YELLOW:
                    items.add(libraryForTv(TvChannel.YELLOW_TV, tvStation));
                    break;

                case STUDIO_TOBACCO_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case OFFICE_RED:
                    items.add(officeForTv(TvChannel.RED_TV, tvStation));
                    break;

                case SCRIPT_SHOP:
                    items.add(createScriptShop(tvStation));
                    break;

                case NEWS_RED:
                    items.add(newsForTv(TvChannel.RED_TV, tvStation));
                    break;

                case LIBRARY_RED:
                    items.add(libraryForTv(TvChannel.RED_TV, tvStation));
                    break;

                case BOSS_RED:
                    items.add(bossForTv(TvChannel.RED_TV, tvStation));
                    break;

                case OFFICE_BLUE:
                    items.add(officeForTv(TvChannel.BLUE_TV, tvStation));
                    break;

                case NEWS_BLUE:
                    items.add(newsForTv(TvChannel.BLUE_TV, tvStation));
                    break;

                case BOSS_BLUE:
                    items.add(bossForTv(TvChannel.BLUE_TV, tvStation));
                    break;

                case LIBRARY_BLUE:
                    items.add(libraryForTv(TvChannel.BLUE_TV, tvStation));
                    break;

                case SATELLITE_SHOP:
                    items.add(createSatelliteShop(tvStation));
                    break;

                case STUDIO_BETTY_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case AD_SHOP:
                    items.add(createAdShop(tvStation));
                    break;

                case REAL_ESTATE:
                    items.add(createRealEstate(tvStation));
                    break;

                case STUDIO_PEACE_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case STUDIO_TOBACCO_02:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case STUDIO_CONSULATE_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;

                case STUDIO_RATTLING_01:
                    items.add(createLaundry(tvStation, BackroomType.LAUNDRY, roomType));
                    break;
            }
        }
    }

    /**
     * Same channel-to-type mapping as the other helpers, using the boss room types. An unmatched
     * channel passes a null room type to BossRoom.
     */
    private Room bossForTv(TvChannel channel, TvStation tvStation) {
        Company company = tvStation.getChannel(channel);
        RoomType roomType = null;
        switch (channel) {
            case YELLOW_TV:
                roomType = RoomType.BOSS_YELLOW;
                break;
            case BLUE_TV:
                roomType = RoomType.BOSS_BLUE;
                break;
            case RED_TV:
                roomType = RoomType.BOSS_RED;
                break;
        }
        return new BossRoom(company, tvStation, roomType);
    }

    private Room createSupermarket(TvStation tvStation){
        return new SupermarketInteraction(tvStation);
    }

    /**
     * Maps the channel to LIBRARY_YELLOW, LIBRARY_BLUE or LIBRARY_RED and pairs it with the
     * channel's company. Any other channel passes a null room type.
     */
    private Room libraryForTv(TvChannel channel, TvStation tvStation) {
        Company company = tvStation.getChannel(channel);
        RoomType roomType = null;
        switch (channel) {
            case YELLOW_TV:
                roomType = RoomType.LIBRARY_YELLOW;
                break;
            case BLUE_TV:
                roomType = RoomType.LIBRARY_BLUE;
                break;
            case RED_TV:
                roomType = RoomType.LIBRARY_RED;
                break;
        }
        return new Library(company, tvStation, roomType);
    }

    private Room createScriptShop(TvStation tvStation) {
        return new ScriptShopInteraction(tvStation);
    }

    private Room createMovieShop(TvStation tvStation){
        return new MovieShop(tvStation);
    }

    private Room createAdShop(TvStation tvStation) {
        return new AdShopRoom(tvStation);
    }

    private Room createRealEstate(TvStation tvStation) {
        return new RealEstateInteraction(tvStation);
    }

    /**
     * The only factory declared with a narrower return type than Room. The raw list accepts it
     * either way.
     */
    private Elevator createElevator(TvStation tvStation){
        return new Elevator(tvStation);
    }

    private Room createSatelliteShop(TvStation tvStation) {
        return new SatelliteShopRoom(tvStation);
    }

    /**
     * The station is used only on the call that triggers populate, and later calls return the
     * cached list whatever station they pass. If populate added nothing, the list stays empty and
     * the next call tries again.
     */
    public List getItems(TvStation tvStation) {
        if (items.size() == 0)populate(tvStation);
        return items;
    }
}
