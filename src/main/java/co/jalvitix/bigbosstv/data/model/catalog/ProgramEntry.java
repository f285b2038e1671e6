/*
 * Immutable catalog entry for a program. The constructor resolves the rank name into a JobRank and
 * builds a ProgramSlot from the objective name, year and episode id. Both accessors read through
 * the activity's statusTracker: one returns this entry's total audience, and the other returns the
 * Show whose id is channelId.
 */
package co.jalvitix.bigbosstv.data.model.catalog;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.Objective;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.data.model.ProgramSlot;

public class ProgramEntry {

	public final JobRank rank;
	public final int channelId;
	public final int audience;
	public final int duration;
	public final int order;
	public final int id;
	public final int kind;
	public final int priority;
	public final int genreId;
	public final ProgramSlot programSlot;

	public ProgramEntry(int id, int channelId, String rank,
			String programSlotStr, int year, int episodeId, int audience,
			int duration, int order, int genreId, int kind, int priority) {
		this.id = id;
		this.channelId = channelId;
		this.rank = JobRank.fromName(rank);
		this.programSlot = new ProgramSlot(Objective.fromName(programSlotStr),
				year, episodeId);
		this.duration = duration;
		this.order = order;
		this.audience = audience;
		this.genreId = genreId;
		this.kind = kind;
		this.priority = priority;
	}

	/**
	 * Returns the formatted total audience for this entry, not a name.
	 */
	public String getChannelName(BossMainActivity activity) {
		return TextUtil.formatCount(activity.statusTracker.totalAudience(this));
	}

	public Show getShow(BossMainActivity activity) {
		return activity.statusTracker.showById(channelId);
	}
}
