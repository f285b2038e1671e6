/*
 * Answers job-rank questions from statusTracker schedules and the dynamic database. It finds which
 * rank a show has a schedule for, whether a location's country has unmet requirements for a rank,
 * and whether a rank's perk is owned.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.action.location.Country;
import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.data.model.catalog.TimeSlot;
import co.jalvitix.bigbosstv.model.Entitlement;
import co.jalvitix.bigbosstv.model.JobRank;

import java.util.List;

public class JobAvailability {
	private BossMainActivity activity;
	
	public JobAvailability(BossMainActivity activity) {
		this.activity = activity;
	}
	
	public JobRank findJobPosition(Show show) {
		// Ranks are tried in JobRank declaration order, so the first one with a schedule wins;
		// null when none has one.
		for (JobRank title : JobRank.values()) {
			ProgramEntry entry = activity.statusTracker.scheduleFor(show, title);
			if (entry != null)
				return title;
		}
		
		return null;
	}
	
	private boolean hasAllRequirements(Country location, JobRank jobTitle) {
		List<Show> shows = activity.statusTracker.showsIn(location);
		// Shows without a schedule for the rank are skipped and an empty list gives true; one
		// scheduled show whose channel has no earliest victory gives false.
		for (Show show : shows) {
			ProgramEntry entry = activity.statusTracker.scheduleFor(show, jobTitle);
			if (entry != null) {
				Object channel = activity.dynamicDatabase.playedMatchStore.findEarliestVictory(entry.channelId, jobTitle);
				if (channel == null)
					return false;
			}
		}
		return true;
	}
	
	public boolean isBlocked(Country location, JobRank jobTitle) {
		TimeSlot slot = activity.statusTracker.timeSlotFor(location);
		// A slot with no country is never blocked.
		if (slot.country != null)
			if (!hasAllRequirements(slot.country, jobTitle))
				return true;
		return false;
	}
	
	public boolean isJobUnlocked(JobRank jobTitle) {
		Entitlement requisite = jobTitle.perk;
		// A rank with no perk is always unlocked.
		if (requisite == null)
			return true;
		else
			return activity.dynamicDatabase.ownedIapStore.hasFeature(requisite);
	}
}
