/*
 * Base screen for daily schedule reports: a header holds a title between two side panels that
 * carry left and right arrow buttons, tabs sit above a content area, and the content area holds
 * three column headers plus a list panel with up and down arrows around an hour slot and three
 * column panels. The constructor builds all of this in a fixed order and then calls the abstract
 * buildContent, so a subclass can add its own children to listSlot, columnPanels and rowSprites.
 * onShow fills the column headers with the active channel and the first two non-hired channels,
 * then calls resetSelection and refreshContent. The buttons carry the UiEvent values
 * NAVIGATE_LEFT, NAVIGATE_RIGHT, NAVIGATE_UP, NAVIGATE_DOWN and OFFICE_REPORTS_CHANGE_TAB.
 */
package co.jalvitix.bigbosstv.activity.finance.daily;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;

import org.andengine.c.f.b_2;

public abstract class ScheduleBaseView extends BaseScene
{
    private final org.andengine.c.b.a_2 headerBar;
    private final b_2 titleText;
    /**
     * Protected so a subclass can pass it a navigation flag on refresh; holds leftArrowButton.
     */
    protected final org.andengine.c.b.a_2 leftSidebar;
    private final ArrowButton leftArrowButton;
    protected final org.andengine.c.b.a_2 rightSidebar;
    private final ArrowButton rightArrowButton;
    protected final org.andengine.c.b.a_2 contentArea;
    /**
     * Holds one button per tabLabels entry with matching index; a subclass compares the event
     * source against these entries to find which tab was clicked.
     */
    protected final TextButton[] tabButtons;
    private org.andengine.c.b.a_2 listPanel;
    private org.andengine.c.b.a_2[] columnHolders;
    protected org.andengine.c.b.a_2 upperListBar;
    protected org.andengine.c.b.a_2 lowerListBar;
    /**
     * The 44-wide panel to the left of the three column panels, where a subclass puts its hour
     * label.
     */
    protected org.andengine.c.b.a_2 listSlot;
    /**
     * Three list columns at 52, 260 and 468 inside listPanel, each 205 wide with a 3-unit gap
     * between them.
     */
    protected org.andengine.c.b.a_2[] columnPanels;
    private org.andengine.c.e.f[] columnIcons;
    private b_2[] columnLabels;
    /**
     * The right part of each column header, starting at 137; a subclass adds its own children
     * here.
     */
    protected org.andengine.c.b.a_2[] rowSprites;
    private ArrowButton scrollUpButton;
    private ArrowButton scrollDownButton;
    protected final OfficeRoom host;
    private final boolean interactive;
    private final String[] tabLabels;
    private final int selectedTab;
    private final org.andengine.c.b.a_2 panelBackground;
    
    /**
     * Builds in this order: background, header, sidebars, content area, tabs, then buildColumns,
     * buildListPanel and finally buildContent. buildContent must come last because subclasses
     * attach to children that the two helpers create, and it runs before any subclass field
     * initializer.
     */
    public ScheduleBaseView(final BossMainActivity context, final OfficeRoom host, final String title, final boolean interactive, final String[] tabLabels, final int selectedTab) {
        super(context, 0.0F, 0.0F, 720.0F, 386.0F, host, null, true);
        this.host = host;
        this.interactive = interactive;
        this.tabLabels = tabLabels;
        this.selectedTab = selectedTab;
        this.d(this.panelBackground = new org.andengine.c.b.a_2(0.0f, 64.0f, 720.0f, 386.0f, context.q()));
        this.panelBackground.b(-218763805);
        this.d(this.headerBar = new org.andengine.c.b.a_2(0.0f, 64.0f, 720.0f, 64.0f, context.q()));
        this.headerBar.b(-3227732);
        this.headerBar.d(this.titleText = new b_2(this.headerBar.L() / 2.0f, 16.0f, TextureManager.smallFont, title, 70, context.q()));
        this.titleText.b(-660253);
        this.setTitle(title);
        this.headerBar.d(this.leftSidebar = new org.andengine.c.b.a_2(0.0f, 0.0f, 132.0f, this.headerBar.M(), context.q()));
        this.leftSidebar.b(-4477285);
        this.leftSidebar.d(this.leftArrowButton = new ArrowButton(context, 0.0f, 0.0f, 38.0f, 38.0f, UiEvent.NAVIGATE_LEFT, TextureManager.hudButtonArrowUp, this, this));
        this.leftArrowButton.j(this.leftSidebar.L());
        this.leftArrowButton.k(this.leftSidebar.M());
        this.leftArrowButton.a_(45.0f, 14.0f);
        // Both side arrows use the same up-arrow texture; only the value passed to the icon, 270
        // on the left and 90 on the right, tells them apart.
        this.leftArrowButton.icon.f(270.0f);
        // 588 is 720 minus the 132 sidebar width, so the right sidebar sits flush with the right
        // edge.
        this.headerBar.d(this.rightSidebar = new org.andengine.c.b.a_2(588.0f, 0.0f, 132.0f, this.headerBar.M(), context.q()));
        this.rightSidebar.b(-4477285);
        this.rightSidebar.d(this.rightArrowButton = new ArrowButton(context, 0.0f, 0.0f, 38.0f, 38.0f, UiEvent.NAVIGATE_RIGHT, TextureManager.hudButtonArrowUp, this, this));
        this.rightArrowButton.j(this.rightSidebar.L());
        this.rightArrowButton.k(this.rightSidebar.M());
        this.rightArrowButton.a_(45.0f, 14.0f);
        this.rightArrowButton.icon.f(90.0f);
        this.d(this.contentArea = new org.andengine.c.b.a_2(17.0f, 163.0f, 688.0f, 216.0f, context.q()));
        this.contentArea.b(-3227732);
        // startX begins at the sum of contentArea.t() and L(), and each tab subtracts 120 before
        // using it, so tab 0 sits 120 left of that sum and tab 1 sits 240 left of it.
        float startX = this.contentArea.t();
        startX += this.contentArea.L();
        this.tabButtons = new TextButton[tabLabels.length];
        int i = 0;
        // Tabs are laid out right to left above the content area
        while (i < tabLabels.length) {
            this.d(this.tabButtons[i] = new TextButton(context, startX -= 120.0f, this.contentArea.u() - 30.0f, 120.0f, 30.0f, UiEvent.OFFICE_REPORTS_CHANGE_TAB, this, this, tabLabels[i], -1, -16777216, 1.0f));
            // The selected tab gets the same color value as the header and content area; every
            // other tab gets the sidebar's value.
            if (i == this.selectedTab) {
                this.tabButtons[i].b(-3227732);
            }
            else {
                this.tabButtons[i].b(-4477285);
            }
            ++i;
        }
        this.leftSidebar.a_(interactive);
        this.rightSidebar.a_(interactive);
        this.buildColumns();
        this.buildListPanel();
        this.buildContent();
    }
    
    /**
     * listPanel starts at 54 inside contentArea, below the column headers that end at 50, and
     * spans the area's width minus 10. slotTopY and slotHeight are derived from the two bars, so
     * the slot and the column panels always fill the gap between the bars with 4 units to spare on
     * each side.
     */
    private void buildListPanel() {
        this.contentArea.d(this.listPanel = new org.andengine.c.b.a_2(5.0f, 54.0f, this.contentArea.L() - 10.0f, this.contentArea.M() - 5.0f - 54.0f, this.gameContext.q()));
        this.listPanel.b(-1);
        this.listPanel.d(this.upperListBar = new org.andengine.c.b.a_2(4.0f, 4.0f, this.listPanel.L() - 8.0f, 28.0f, this.gameContext.q()));
        this.upperListBar.b(-4477285);
        this.upperListBar.d(this.scrollUpButton = new ArrowButton(this.gameContext, 0.0f, 0.0f, 22.0f, 22.0f, UiEvent.NAVIGATE_UP, TextureManager.hudButtonArrowUp, this, this));
        this.scrollUpButton.j(this.upperListBar.L());
        this.scrollUpButton.k(this.upperListBar.M());
        this.scrollUpButton.icon.a_((this.upperListBar.L() - 22.0f) / 2.0f, 3.0f);
        this.listPanel.d(this.lowerListBar = new org.andengine.c.b.a_2(4.0f, this.listPanel.M() - 4.0f - 28.0f, this.listPanel.L() - 8.0f, 28.0f, this.gameContext.q()));
        this.lowerListBar.b(-4477285);
        this.lowerListBar.d(this.scrollDownButton = new ArrowButton(this.gameContext, 0.0f, 0.0f, 22.0f, 22.0f, UiEvent.NAVIGATE_DOWN, TextureManager.hudButtonArrowUp, this, this));
        this.scrollDownButton.j(this.lowerListBar.L());
        this.scrollDownButton.k(this.lowerListBar.M());
        this.scrollDownButton.icon.d(true);
        this.scrollDownButton.icon.a_((this.lowerListBar.L() - 22.0f) / 2.0f, 3.0f);
        final float slotTopY = this.upperListBar.u() + this.upperListBar.M() + 4.0f;
        final float slotHeight = this.lowerListBar.u() - 4.0f - slotTopY;
        this.listPanel.d(this.listSlot = new org.andengine.c.b.a_2(4.0f, slotTopY, 44.0f, slotHeight, this.gameContext.q()));
        this.listSlot.b(-3227732);
        this.columnPanels = new org.andengine.c.b.a_2[3];
        int i = 0;
        while (i < 3) {
            // 52 is the slot's 4 offset plus its 44 width plus a 4-unit gap; the 208 step is the
            // 205 width plus 3.
            this.listPanel.d(this.columnPanels[i] = new org.andengine.c.b.a_2(52 + i * 208, slotTopY, 205.0f, slotHeight, this.gameContext.q()));
            this.columnPanels[i].b(-3227732);
            ++i;
        }
    }
    
    /**
     * Headers are placed at 57 + i * 208 in contentArea, which is listPanel's 5 offset plus the
     * column panels' 52 start, so each header lines up above its column panel. Each header holds a
     * columnIcons entry at 4, a columnLabels entry at 46 and rowSprites[i] from 137 to its right
     * end.
     */
    private void buildColumns() {
        this.columnHolders = new org.andengine.c.b.a_2[3];
        this.columnIcons = new org.andengine.c.e.f[3];
        this.columnLabels = new b_2[3];
        this.rowSprites = new org.andengine.c.b.a_2[3];
        int i = 0;
        while (i < 3) {
            this.contentArea.d(this.columnHolders[i] = new org.andengine.c.b.a_2(57 + i * 208, 5.0f, 205.0f, 45.0f, this.gameContext.q()));
            this.columnHolders[i].b(-1);
            this.columnHolders[i].d(this.columnIcons[i] = new org.andengine.c.e.f(4.0f, 4.0f, 37.0f, 37.0f, TextureManager.avatarFaceTiles, this.gameContext.q()));
            this.columnHolders[i].d(this.columnLabels[i] = new b_2(46.0f, 7.0f, TextureManager.smallFont, "         ", 15, this.gameContext.q()));
            this.columnHolders[i].d(this.rowSprites[i] = new org.andengine.c.b.a_2(137.0f, 0.0f, this.columnHolders[i].L() - 137.0f, this.columnHolders[i].M(), this.gameContext.q()));
            this.rowSprites[i].b(-4477285);
            ++i;
        }
    }
    
    // Returns the first (true) or second (false) company that is not hired
    protected Company findProgram(final boolean skipActive) {
        // skipActiveI counts how many non-hired channels to pass over; the method returns null
        // when channels 0 to 2 hold too few of them, for example only one non-hired channel with
        // skipActive false.
        int skipActiveI = 1;
        if (skipActive) {
            skipActiveI = 0;
        }
        for (int i = 0; i < 3; ++i) {
            final Company weekly = this.gameContext.gameState.station.channels[i];
            if (!weekly.hired) {
                if (skipActiveI == 0) {
                    return weekly;
                }
                --skipActiveI;
            }
        }
        return null;
    }
    
    /**
     * The header frame index is the company type's ordinal minus 1, and the label color comes from
     * type.color. resetSelection runs before refreshContent so that the refresh reads the new day
     * and slot.
     */
    @Override
    public void onShow() {
        final Company activeCh = this.gameContext.gameState.station.getActiveChannel();
        final Company weekly1 = this.findProgram(true);
        final Company weekly2 = this.findProgram(false);
        this.columnIcons[0].a(activeCh.type.ordinal() - 1);
        this.columnIcons[1].a(weekly1.type.ordinal() - 1);
        this.columnIcons[2].a(weekly2.type.ordinal() - 1);
        this.columnLabels[0].a(activeCh.boss.name.toUpperCase());
        this.columnLabels[1].a(weekly1.boss.name.toUpperCase());
        this.columnLabels[2].a(weekly2.boss.name.toUpperCase());
        this.columnLabels[0].b(activeCh.type.color);
        this.columnLabels[1].b(weekly1.type.color);
        this.columnLabels[2].b(weekly2.type.color);
        this.resetSelection();
        this.refreshContent();
    }
    
    /**
     * Offsets the title by half the difference between headerBar.L() and titleText.L(); subclasses
     * call this on each refresh with a new title.
     */
    protected void setTitle(final String title) {
        this.titleText.a(title);
        this.titleText.d((this.headerBar.L() - this.titleText.L()) / 2.0f);
        this.titleText.g(1.3f);
    }
    
    /**
     * No work on resume, hide or pause; all updating happens in onShow.
     */
    @Override
    public void onResume() {
    }
    
    @Override
    public void onHide() {
    }
    
    @Override
    public void onPause() {
    }
    
    /**
     * Called once, from this class's constructor, before subclass field initializers run; it must
     * add the subclass's own children.
     */
    protected abstract void buildContent();
    
    /**
     * Redraws from the current game state; onShow calls it after resetSelection.
     */
    protected abstract void refreshContent();
    
    /**
     * Sets the subclass's starting selection; it runs on every onShow.
     */
    protected abstract void resetSelection();
}
