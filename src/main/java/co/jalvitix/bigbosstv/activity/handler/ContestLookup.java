/*
 * Answers queries over the channel, show, schedule and time-slot lists held by gameManager. Each
 * single lookup is a linear scan returning the first match or null. The list queries build a new
 * list on every call.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.action.location.Country;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.data.model.catalog.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class ContestLookup {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	private BossMainActivity activity;

	// -------------------------------------------------------------------------
	// Construction
	// -------------------------------------------------------------------------

	public ContestLookup(BossMainActivity _a) {
		this.activity = _a;
	}

	// -------------------------------------------------------------------------
	// Public Methods
	// -------------------------------------------------------------------------

	public float shareOf(Channel _cl) {
		Show ds = showForCity(_cl.city);
		// Requires a show for the channel's city. The share is scaled by that show's multiplier,
		// so share 0.2 with multiplier 1.5 gives 0.3.
		return (_cl.share * ds.multiplier);
	}

	public Channel channelById(int _id) {
		for (Channel cl : (List<Channel>) activity.gameManager.channels) {
			if (cl.id == _id) return cl;
		}
		return null;
	}

	public Show showForCity(City _city) {
		for (Show ds : (List<Show>) activity.gameManager.shows) {
			// Cities, countries and ranks are compared by reference with ==, not equals().
			if (ds.city == _city) return ds;
		}
		return null;
	}

	public ProgramEntry scheduleFor(Show _ds, JobRank _type) {
		for (ProgramEntry ce : (List<ProgramEntry>) activity.gameManager.schedules) {
			// An entry matches when its channelId equals the show's id and its rank is the same
			// JobRank reference.
			if (ce.channelId == _ds.id && ce.rank == _type) return ce;
		}
		return null;
	}

	public List showsIn(Country _country) {
		// Returns an empty list, not null, when no show's city lies in the country.
		List dss = new ArrayList<Show>();
		for (Show ds : (List<Show>) activity.gameManager.shows) {
			if (ds.city.country == _country) dss.add(ds);
		}
		return dss;
	}

	public List channelsMatching(ProgramEntry _ce) {
		List cls = new ArrayList<Channel>();
		for (Channel cl : (List<Channel>) activity.gameManager.channels) {
			// A channel qualifies when its cityId equals the entry's channelId and its jobRank
			// isAtMost the entry's rank.
			if (cl.cityId == _ce.channelId && cl.jobRank.isAtMost(_ce.rank))
				cls.add(cl);
		}
		return cls;
	}

	public int totalAudience(ProgramEntry _ce) {
		int al = 0;
		// Sums the size of each channel returned by statusTracker.channelsMatching, not by this
		// class's method. No matches give 0.
		for (Channel cl : (List<Channel>) activity.statusTracker.channelsMatching(_ce))
			al += cl.size;
		return al;
	}

	public Show showById(int _id) {
		for (Show ds : (List<Show>) activity.gameManager.shows) {
			if (ds.id == _id) return ds;
		}
		return null;
	}

	public TimeSlot timeSlotFor(Country _country) {
		for (TimeSlot tch : (List<TimeSlot>) activity.gameManager.timeSlots) {
			if (tch.idCountry == _country) return tch;
		}
		return null;
	}

}
