/*
 * Looks up help pages for the current station's active channel by category, reading the page list
 * held by gameManager.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.HelpPage;

import java.util.List;

public class CompanyLookup {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	private final BossMainActivity activity;

	// -------------------------------------------------------------------------
	// Construction
	// -------------------------------------------------------------------------

	public CompanyLookup(BossMainActivity _a) {
		this.activity = _a;
	}

	// -------------------------------------------------------------------------
	// Public Methods
	// -------------------------------------------------------------------------

	public int countMatching(String _category) {
		Company cm = activity.gameState.station.getActiveChannel();
		int count = 0;
		for (HelpPage page : (List<HelpPage>) activity.gameManager.helpPages) {
			// HUMAN in the template becomes the active company type's colorName, anything starting
			// with STUDIO_ folds to STUDIO, and the comparison ignores case. Example: template
			// STUDIO_NEWS counts for category studio.
			String pt = page.template.replace("HUMAN", cm.type.colorName);
			if (pt.startsWith("STUDIO_")) pt = "STUDIO";
			if (pt.equalsIgnoreCase(_category)) count++;
		}
		return count;
	}

	public HelpPage findByName(String _category, int _pageNum) {
		// A null category returns null before the station is read. Otherwise it returns the first
		// page whose id equals _pageNum and whose normalised template matches, or null.
		if (_category == null) return null;
		Company cm = activity.gameState.station.getActiveChannel();
		for (HelpPage page : (List<HelpPage>) activity.gameManager.helpPages) {
			if (page.id == _pageNum) {
				String pt = page.template.replace("HUMAN", cm.type.colorName);
				if (pt.startsWith("STUDIO_")) pt = "STUDIO";
				if (pt.equalsIgnoreCase(_category)) return page;
			}
		}
		return null;
	}

	public List getEntries() {
		// Returns the gameManager list object itself, so changes made by callers alter the shared
		// list.
		return activity.gameManager.entries;
	}

}
