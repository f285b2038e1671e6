/*
 * Holds one day's schedule as three lists of Placement: news, movies and ads. It answers which
 * placement covers a given hour slot or clock time. Lookups scan the matching list for a placement
 * whose slot range holds the requested slot, and getPlacementAt first picks the list by the minute
 * within the hour. addPlacement applies per-type rules before appending, and removePlacement
 * refuses locked entries. fromDto and toDto convert each list, element by element, to and from a
 * FloorInfo.
 */
package co.jalvitix.bigbosstv.data.model;

import android.util.Log;

import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.buildingdata.FloorInfo;
import co.jalvitix.bigbosstv.buildingdata.TileInfo;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.util.TaggedException;

import java.util.ArrayList;
import java.util.List;

public class DaySchedule {
    public final int day;
    public final List news;
    public final List<Placement> movies;
    public final List ads;
    /**
     * Held while getPlacement scans a list and while addPlacement and removePlacement change one.
     */
    private final Object lock = new Object();

    public DaySchedule(final int day) {
        this.day = day;
        this.news = new ArrayList<>();
        this.movies = new ArrayList<>();
        this.ads = new ArrayList<>();
    }

    private DaySchedule(final int day, final List news, final List movies, final List ads) {
        this.day = day;
        this.news = news;
        this.movies = movies;
        this.ads = ads;
    }

    /**
     * The dto's rooms, connections and tiles become the news, movies and ads lists, in that order,
     * and floor becomes the day.
     */
    public static DaySchedule fromDto(final FloorInfo dto) {
        final List news = new ArrayList<>();
        for (final TileInfo si : (List<TileInfo>) dto.rooms) {
            news.add(Placement.fromDto(si));
        }
        final List movies = new ArrayList<>();
        for (final TileInfo si : (List<TileInfo>) dto.connections) {
            movies.add(Placement.fromDto(si));
        }
        final List ads = new ArrayList<>();
        for (final TileInfo si : (List<TileInfo>) dto.tiles) {
            ads.add(Placement.fromDto(si));
        }
        return new DaySchedule(dto.floor, news, movies, ads);
    }

    public FloorInfo toDto() {
        final List news = new ArrayList<>();
        for (final Placement ps : (List<Placement>) this.news) {
            news.add(ps.toDto());
        }
        final List movies = new ArrayList<>();
        for (final Placement ps : (List<Placement>) this.movies) {
            movies.add(ps.toDto());
        }
        final List ads = new ArrayList<>();
        for (final Placement ps : (List<Placement>) this.ads) {
            ads.add(ps.toDto());
        }
        return new FloorInfo(this.day, news, movies, ads);
    }

    /**
     * A type that the switch does not cover yields null.
     */
    private List placementsOf(final SlotType type) {
        List r = null;
        switch (type) {
            case NEWS: {
                r = this.news;
                break;
            }
            case MOVIE: {
                r = this.movies;
                break;
            }
            case AD: {
                r = this.ads;
                break;
            }
        }
        return r;
    }

    /**
     * Returns the first placement whose inclusive range startSlot..startSlot+length-1 holds slot;
     * for example, startSlot 2 with length 3 matches slots 2, 3 and 4. A negative slot, or no
     * match, gives null.
     */
    public Placement getPlacement(final int slot, final SlotType type) {
        if (slot < 0) {
            return null;
        }
        final List placements = this.placementsOf(type);
        synchronized (lock) {
            for (final Object sso : placements) {
                final Placement ps = (Placement)sso;
                if (ps.startSlot <= slot && ps.startSlot + ps.length - 1 >= slot) {
                    return ps;
                }
            }
        }
        return null;
    }

    public Placement getPlacementAt(final SlotTime time) {
        Placement result = null;
        // A time from another day is only logged, and the result is null.
        if (this.day != time.day) {
            Log.d(this.getClass().getName(), "getPlacementByTime - Bug? tried to get a program in the wrong day");
        }
        else {
            final int slot = time.toHourIndex();
            if (slot >= 0) {
                // The minute within the hour picks the list, matching the offsets in
                // getTimeOfSlot: minutes 0 to 4 read news, 5 to 54 movies and 55 to 59 ads, so
                // minute 30 looks in the movie list.
                final int minutesInSlot = time.slotIndex() % 60;
                if (minutesInSlot < 5) {
                    result = this.getPlacement(slot, SlotType.NEWS);
                } else if (minutesInSlot < 55) {
                    result = this.getPlacement(slot, SlotType.MOVIE);
                } else {
                    result = this.getPlacement(slot, SlotType.AD);
                }
            }
        }
        return result;
    }

    public void addPlacement(final Placement placement) {
        // An ad is refused only when another ad has the same startSlot, a movie must pass canFit,
        // and news is added with no check.
        if (placement.type == SlotType.AD) {
            // Only one commercial per slot
            for (final Object sso : this.ads) {
                final Placement op = (Placement)sso;
                if (op.startSlot == placement.startSlot) {
                    throw new TaggedException(this.getClass().getName(), "addSchedulePlacement - Program wont fit on slots");
                }
            }
        } else if (placement.type == SlotType.MOVIE) {
            if (!this.canFit(placement.startSlot, placement.length)) {
                throw new TaggedException(this.getClass().getName(), "addSchedulePlacement - Program wont fit on slots");
            }
        }
        final List placements = this.placementsOf(placement.type);
        synchronized (this.lock) {
            placements.add(placement);
        }
    }

    public boolean removePlacement(final Placement placement) {
        // List.remove matches by reference here, since Placement does not override equals.
        if (placement == null || placement.locked) {
            return false;
        }
        final List<Placement> placements = this.placementsOf(placement.type);
        synchronized (this.lock) {
            return placements.remove(placement);
        }
    }

    /**
     * Fails when the last covered slot reaches SLOT_LIMIT, then checks each slot in the range for
     * an existing movie; for example, r 3 with length 2 checks slots 3 and 4. Only movies are
     * checked, so news and ads never block a fit.
     */
    public boolean canFit(final int r, final int lenght) {
        if (r + lenght - 1 >= GameConstants.SLOT_LIMIT) {
            return false;
        }
        for (int slot = r; slot < r + lenght; ++slot) {
            final Placement so = this.getPlacement(slot, SlotType.MOVIE);
            if (so != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The slot becomes an hour through SlotTime.toHour; news then starts on the hour, movies 5
     * minutes in and ads 55 minutes in. A null type also reaches the exception.
     */
    public SlotTime getTimeOfSlot(final int slot, final SlotType type){
        final int h = SlotTime.toHour(slot);
        SlotTime result = SlotTime.at(this.day, h, 0);
        if (type == SlotType.NEWS) {
            // 0:00
        }
        else if (type == SlotType.MOVIE) {
            result = result.plusMinutes(5);
        }
        else if (type == SlotType.AD) {
            result = result.plusMinutes(55);
        }
        else {
            throw new TaggedException(this.getClass().getName(), "getTimeOfSlotNumAndType - Unknown program type: " + type);
        }
        return result;
    }

    /**
     * Builds one CellPosition for each slot from 0 to SLOT_LIMIT-1, holding that slot's movie and
     * ad, either of which may be null; news is left out.
     */
    public List getDayViews() {
        final int numSlots = GameConstants.SLOT_LIMIT;
        final List result = new ArrayList();
        for (int i = 0; i < numSlots; ++i) {
            final Placement mso = this.getPlacement(i, SlotType.MOVIE);
            final Placement ado = this.getPlacement(i, SlotType.AD);
            final CellPosition dov = new CellPosition(this.day, i, mso, ado);
            result.add(dov);
        }
        return result;
    }
}
