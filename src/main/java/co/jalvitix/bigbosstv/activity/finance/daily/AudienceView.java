/*
 * Shows, for one chosen day and hour slot, what three companies aired and how their audience went:
 * the active channel first, then the first and second non-hired channels, in the same column order
 * the base view uses in onShow. Navigation events move dayIndex between 0 and the station's
 * current balance day and hourIndex between 0 and slotsPerDay minus 1, and each event reruns
 * refreshContent. refreshContent reads each company's DaySchedule placements for NEWS, MOVIE and
 * AD, plus its audience count, and writes three row strings per column and one delta string beside
 * each header. The base constructor calls buildContent, so every label exists before the first
 * refresh.
 */
package co.jalvitix.bigbosstv.activity.finance.daily;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.data.engine.AdCalculator;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.f.b_2;

public class AudienceView extends ScheduleBaseView
{
    /**
     * Rewritten by refreshContent as the hour modulo 24 followed by H, then positioned against
     * listSlot.
     */
    private b_2 hourLabel;
    /**
     * The three arrays are indexed by column, so entry i belongs to columnPanels[i]: the news
     * string is at the top, the movie string in the middle and the ad string at the bottom.
     */
    private b_2[] newsLabels;
    private b_2[] movieLabels;
    private b_2[] adLabels;
    /**
     * Placed at 28 and 56 in each column panel, between the three row strings.
     */
    private org.andengine.c.b.a_2[] movieDividers;
    private org.andengine.c.b.a_2[] adDividers;
    /**
     * Both arrays are added to the matching rowSprites entry; rowDeltaLabels shows the audience
     * change for the selected slot.
     */
    private org.andengine.c.e.e[] rowIcons;
    private b_2[] rowDeltaLabels;
    /**
     * Zero-based selected day, from 0 to the station's balance.day inclusive; the title shows it
     * plus one.
     */
    private int dayIndex;
    /**
     * Selected slot within the day, from 0 to slotsPerDay minus 1; SlotTime.toHour converts it for
     * display.
     */
    private int hourIndex;
    
    /**
     * Passes interactive true and the tabs SUMMARY and DETAILED with index 1 selected;
     * refreshContent replaces the initial title on first show.
     */
    public AudienceView(final BossMainActivity context, final OfficeRoom host) {
        super(context, host, "AUDIENCE OF DAY #1", true, new String[] { "SUMMARY", "DETAILED" }, 1);
    }
    
    /**
     * Runs from buildContent inside the base constructor, after buildColumns has filled
     * rowSprites; run any earlier, it would index a null array. The "+1" string is a placeholder
     * that refreshContent overwrites.
     */
    private void buildRowIcons() {
        this.rowIcons = new org.andengine.c.e.e[3];
        this.rowDeltaLabels = new b_2[3];
        int i = 0;
        while (i < 3) {
            this.rowSprites[i].d(this.rowIcons[i] = new org.andengine.c.e.e(5.0f, 11.0f, 23.0f, 23.0f, TextureManager.hudScoreChangedReloadIcon, this.gameContext.q()));
            this.rowSprites[i].d(this.rowDeltaLabels[i] = new b_2(28.0f, 7.0f, TextureManager.smallFont, "+1", 10, this.gameContext.q()));
            ++i;
        }
    }
    
    /**
     * Needs listSlot and columnPanels from the base buildListPanel. The rows in each column sit at
     * 0, 28 and 56, so rows are 28 units apart, and the strings of spaces stay only until
     * refreshContent runs.
     */
    private void buildDetailLabels() {
        this.listSlot.d(this.hourLabel = new b_2(0.0f, 0.0f, TextureManager.smallFont, "       ", 15, this.gameContext.q()));
        this.hourLabel.b(-1);
        this.newsLabels = new b_2[3];
        this.movieLabels = new b_2[3];
        this.adLabels = new b_2[3];
        this.movieDividers = new org.andengine.c.b.a_2[3];
        this.adDividers = new org.andengine.c.b.a_2[3];
        int i = 0;
        while (i < 3) {
            this.columnPanels[i].d(this.newsLabels[i] = new b_2(5.0f, 0.0f, TextureManager.smallFont, "       ", 40, this.gameContext.q()));
            this.columnPanels[i].d(this.movieDividers[i] = new org.andengine.c.b.a_2(0.0f, 28.0f, this.columnPanels[i].L(), 2.0f, this.gameContext.q()));
            this.movieDividers[i].b(-4543078);
            this.columnPanels[i].d(this.movieLabels[i] = new b_2(5.0f, 28.0f, TextureManager.smallFont, "       ", 40, this.gameContext.q()));
            this.columnPanels[i].d(this.adDividers[i] = new org.andengine.c.b.a_2(0.0f, 56.0f, this.columnPanels[i].L(), 2.0f, this.gameContext.q()));
            this.adDividers[i].b(-4543078);
            this.columnPanels[i].d(this.adLabels[i] = new b_2(5.0f, 56.0f, TextureManager.smallFont, "       ", 40, this.gameContext.q()));
            ++i;
        }
    }
    
    /**
     * A tab click sets host.showBlocks to false for the first tab and true for any other, then
     * calls host.resetHud. Each arrow event moves its index by one and stops at the bounds;
     * refreshContent runs even when the index did not change.
     */
    @Override
    public void onActionTriggered(final UiEvent e, final Widget source) {
        if (e == UiEvent.OFFICE_REPORTS_CHANGE_TAB) {
            if (source == this.tabButtons[0]) {
                this.host.showBlocks = false;
                this.host.resetHud();
            }
            else {
                this.host.showBlocks = true;
                this.host.resetHud();
            }
        }
        else if (e == UiEvent.NAVIGATE_LEFT) {
            if (this.dayIndex > 0) {
                --this.dayIndex;
            }
            this.refreshContent();
        }
        else if (e == UiEvent.NAVIGATE_RIGHT) {
            // The upper bound is inclusive: with balance.day 3 the reachable days are 0 to 3,
            // shown as DAY #1 to DAY #4.
            if (this.dayIndex < this.gameContext.gameState.station.balance.day) {
                ++this.dayIndex;
            }
            this.refreshContent();
        }
        else if (e == UiEvent.NAVIGATE_UP) {
            if (this.hourIndex > 0) {
                --this.hourIndex;
            }
            this.refreshContent();
        }
        else if (e == UiEvent.NAVIGATE_DOWN) {
            if (this.hourIndex < GameConstants.slotsPerDay - 1) {
                ++this.hourIndex;
            }
            this.refreshContent();
        }
    }
    
    /**
     * Called from the ScheduleBaseView constructor, so it runs before this class's own field
     * initializers; the fields it fills have no initializers, and adding one would overwrite them
     * once the super constructor returns.
     */
    @Override
    protected void buildContent() {
        this.buildRowIcons();
        this.buildDetailLabels();
    }
    
    /**
     * Draws nothing until a station exists and has finished setup; in that case the labels keep
     * their previous text.
     */
    @Override
    protected void refreshContent() {
        if (this.gameContext.gameState.station == null || this.gameContext.gameState.station.pendingSetup) {
            return;
        }
        this.setTitle("HOURLY AUDIENCE - DAY #" + (this.dayIndex + 1));
        final TvStation tvStation = this.gameContext.gameState.station;
        // Each sidebar and list bar is passed a flag that is true only when another step in its
        // direction is possible, using the same tests as onActionTriggered.
        this.leftSidebar.a_(this.dayIndex > 0);
        this.rightSidebar.a_(this.dayIndex < tvStation.balance.day);
        this.upperListBar.a_(this.hourIndex > 0);
        this.lowerListBar.a_(this.hourIndex < GameConstants.slotsPerDay - 1);
        final Company activeCh = tvStation.getActiveChannel();
        final Company morningCompany = this.findProgram(true);
        final Company eveningCompany = this.findProgram(false);
        // The modulo keeps the shown hour within 0 to 23, so a toHour result of 26 is shown as 2H.
        final int h = SlotTime.toHour(this.hourIndex) % 24;
        this.hourLabel.a(new StringBuilder(String.valueOf(h)).append("H").toString());
        this.hourLabel.a_((this.listSlot.L() - this.hourLabel.L() - 1.0f) / 2.0f, (this.listSlot.M() - this.hourLabel.M()) / 2.0f);
        this.hourLabel.g(0.8f);
        this.gameContext.gameState.stateHolder.isOccupied(SlotType.NEWS, tvStation.balance, this.dayIndex, this.hourIndex);
        // Both flags depend only on the balance, day and slot, so all three columns share them:
        // the MOVIE flag gates the delta and the movie row, and the AD flag gates the ad row.
        final boolean isTimeReached = this.gameContext.gameState.stateHolder.isOccupied(SlotType.MOVIE, tvStation.balance, this.dayIndex, this.hourIndex);
        final boolean isTimeReached2 = this.gameContext.gameState.stateHolder.isOccupied(SlotType.AD, tvStation.balance, this.dayIndex, this.hourIndex);
        int i = 0;
        while (i < 3) {
            Company company;
            // Column 0 is the active channel and columns 1 and 2 are the non-hired channels,
            // matching the headers set in onShow.
            if (i == 0) {
                company = activeCh;
            }
            else if (i == 1) {
                company = morningCompany;
            }
            else {
                company = eveningCompany;
            }
            final DaySchedule dailySchedule = this.gameContext.gameState.stateHolder.getDaySchedule(company, this.dayIndex);
            final Placement news = dailySchedule.getPlacement(this.hourIndex, SlotType.NEWS);
            final Placement movie = dailySchedule.getPlacement(this.hourIndex, SlotType.MOVIE);
            final Placement ad = dailySchedule.getPlacement(this.hourIndex, SlotType.AD);
            final int rdelta = company.getAudienceCount(this.dayIndex, this.hourIndex);
            // News figures appear only for a locked placement, and they always read entry 0 of
            // values and counts.
            final String newsStr = (news != null && news.locked) ? ("NEWS: " + news.values[0] + "% / " + news.counts[0] + "K") : "NO NEWS";
            String deltaStr;
            // A positive delta gets a plus sign, a negative one keeps its own minus sign, and zero
            // or an unstarted slot shows a dash: 5 gives +5, -3 gives -3 and 0 gives -.
            if (isTimeReached) {
                if (rdelta > 0) {
                    deltaStr = "+" + rdelta;
                }
                else if (rdelta < 0) {
                    deltaStr = "" + rdelta;
                }
                else {
                    deltaStr = "-";
                }
            }
            else {
                deltaStr = "-";
            }
            // A movie may span several slots; index its figures relative to its start slot
            final String audienceStr = isTimeReached ? ((movie != null) ? ("MOVIE : " + movie.values[this.hourIndex - movie.startSlot] + "% / " + movie.counts[this.hourIndex - movie.startSlot] + "K") : "NO MOVIE") : "NOT STARTED";
            String adStr;
            if (isTimeReached2) {
                if (ad != null) {
                    // The contract is looked up by the placement's channel; the done and not-done
                    // branches both read its minimum audience.
                    final AdContract adContract = this.gameContext.gameState.spawnRules.getAdContract(ad.channel);
                    if (ad.done) {
                        // The count shown is one more than countSuccessfulAirings returns for the
                        // span from ad.startTime to this day and slot; with 2 returned and
                        // neededExhibits 5, the row reads AD OK (3/5).
                        final int successCount = AdCalculator.countSuccessfulAirings(company, ad.channel, ad.startTime, SlotTime.atDay(this.dayIndex, this.hourIndex));
                        adStr = "AD OK (" + (successCount + 1) + "/" + adContract.info.neededExhibits + ") - NEEDED " + adContract.info.minAudienceKs + "K";
                    }
                    else {
                        adStr = "AD FAILED - NEEDED " + adContract.info.minAudienceKs + "K";
                    }
                }
                else {
                    adStr = "NO AD";
                }
            }
            else {
                adStr = "NOT STARTED";
            }
            this.newsLabels[i].a(newsStr);
            this.movieLabels[i].a(audienceStr);
            this.adLabels[i].a(adStr);
            this.newsLabels[i].h(0.0f);
            this.movieLabels[i].h(0.0f);
            this.adLabels[i].h(0.0f);
            this.newsLabels[i].g(0.7f);
            this.movieLabels[i].g(0.7f);
            this.adLabels[i].g(0.7f);
            this.rowDeltaLabels[i].a(deltaStr);
            // The offset starts at 28, where the rowIcons entry ends (placed at 5, 23 wide), then
            // adds half of rowSprites[i].L() after subtracting the delta label's L() and those 28.
            this.rowDeltaLabels[i].d(28.0f + (this.rowSprites[i].L() - this.rowDeltaLabels[i].L() - 28.0f) / 2.0f);
            this.rowDeltaLabels[i].g(0.85f);
            ++i;
        }
    }
    
    @Override
    protected void resetSelection() {
        // onShow calls this before refreshContent, so each opening starts at the station's current
        // day and slot 0.
        this.dayIndex = this.gameContext.gameState.station.balance.day;
        this.hourIndex = 0;
    }
}
