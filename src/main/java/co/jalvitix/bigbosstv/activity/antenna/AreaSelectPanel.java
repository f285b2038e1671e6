/*
 * Runs the SELECT AREA screen of the antenna shop: a country map and a list of up to three areas,
 * with one antenna column for the player and one for each of two rival channels. The constructor
 * builds the header, a YOU row, three area rows and a footer once, and onShow calls refreshAreas
 * to fill them from the game state. refreshAreas takes the station config's show, loads the map
 * for its city's country, looks up the matching areas and asks each of the three companies for its
 * ad slot in each area. A row button event stores that row's area on the owning AntennaShopScene
 * and asks it to move on to the map and area-info states.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.AntennaShopScene;
import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;

import java.util.List;

import org.andengine.c.f.b_2;

public class AreaSelectPanel extends BaseScene {
    /**
     * Owning shop scene, which receives the chosen area.
     */
    private final AntennaShopScene onShow;
    private org.andengine.c.b.a_2 mapPanel;
    private org.andengine.c.b.a_2 listPanel;
    /**
     * Title text holding SELECT AREA.
     */
    private final b_2 onRelease;
    private final org.andengine.c.b.a_2 background;
    private final org.andengine.c.b.a_2 header;
    /**
     * Parallel arrays indexed by list row 0 to 2. Each row has a button, an area name, a dash used
     * when the row is empty, and, for each of three columns, an antenna icon with a dash used when
     * that column has no ad slot.
     */
    private ArrowButton[] rowButtons = new ArrowButton[3];
    private org.andengine.c.b.a_2[] rowBackgrounds = new org.andengine.c.b.a_2[3];
    private org.andengine.c.b.a_2[] rowInfoBoxes = new org.andengine.c.b.a_2[3];
    private b_2[] areaNames = new b_2[3];
    private b_2[] areaDashes = new b_2[3];
    private org.andengine.c.e.f[] firstIcons = new org.andengine.c.e.f[3];
    private b_2[] firstDashes = new b_2[3];
    private org.andengine.c.e.f[] secondIcons = new org.andengine.c.e.f[3];
    private b_2[] secondDashes = new b_2[3];
    private org.andengine.c.e.f[] thirdIcons = new org.andengine.c.e.f[3];
    private b_2[] thirdDashes = new b_2[3];
    /**
     * Header row of the list: the player's avatar and YOU, then the two rivals from findSlot with
     * their boss names.
     */
    private org.andengine.c.b.a_2 yourRow;
    private org.andengine.c.e.f yourIcon;
    private b_2 yourText;
    private org.andengine.c.e.f firstSlotIcon;
    private b_2 firstSlotText;
    private org.andengine.c.e.f secondSlotIcon;
    private b_2 secondSlotText;
    private org.andengine.c.b.a_2 footerRow;
    private b_2 footerText;

    public AreaSelectPanel(BossMainActivity main, AntennaShopScene scene) {
        super(main, 0.0f, 0.0f, 720.0f, 386.0f, scene, null, true);
        this.onShow = scene;
        this.background = new org.andengine.c.b.a_2(0.0f, 64.0f, 720.0f, 386.0f, main.q());
        this.background.b(-218763805);
        d(this.background);
        this.header = new org.andengine.c.b.a_2(0.0f, 64.0f, 720.0f, 64.0f, main.q());
        this.header.b(-3227732);
        d(this.header);
        this.onRelease = new b_2(this.header.L() / 2.0f, 16.0f, TextureManager.smallFont, "SELECT AREA", 30, main.q());
        this.onRelease.b(-660253);
        this.header.d(this.onRelease);
        this.onRelease.d((this.header.L() - this.onRelease.L()) / 2.0f);
        this.onRelease.g(1.3f);
        this.mapPanel = new org.andengine.c.b.a_2(19.0f, 168.0f, 252.0f, 180.0f, main.q());
        this.mapPanel.i(0.0f);
        d(this.mapPanel);
        this.listPanel = new org.andengine.c.b.a_2(290.0f, 145.0f, 410.0f, 226.0f, main.q());
        this.listPanel.b(-1);
        d(this.listPanel);
        this.yourRow = new org.andengine.c.b.a_2(0.0f, 0.0f, this.listPanel.L(), 47.0f, main.q());
        this.listPanel.d(this.yourRow);
        this.yourRow.i(0.0f);
        this.yourIcon = new org.andengine.c.e.f(150.0f, 8.0f, 35.0f, 35.0f, TextureManager.avatarFaceTiles, main.q());
        this.yourRow.d(this.yourIcon);
        this.yourText = new b_2(190.0f, 9.0f, TextureManager.smallFont, "YOU", 20, main.q());
        this.yourRow.d(this.yourText);
        this.firstSlotIcon = new org.andengine.c.e.f(236.0f, 8.0f, 35.0f, 35.0f, TextureManager.avatarFaceTiles, main.q());
        this.yourRow.d(this.firstSlotIcon);
        this.firstSlotText = new b_2(276.0f, 9.0f, TextureManager.smallFont, "       ", 20, main.q());
        this.yourRow.d(this.firstSlotText);
        this.secondSlotIcon = new org.andengine.c.e.f(325.0f, 8.0f, 35.0f, 35.0f, TextureManager.avatarFaceTiles, main.q());
        this.yourRow.d(this.secondSlotIcon);
        this.secondSlotText = new b_2(365.0f, 9.0f, TextureManager.smallFont, "      ", 20, main.q());
        this.yourRow.d(this.secondSlotText);
        // Rows are chained: each new row's second constructor argument is the previous row's u()
        // plus M() plus 3. yourRow is built with 0 and 47; if u() and M() report those values, the
        // rows go at 50, 100 and 150 and the footer at 200.
        float curY = this.yourRow.u() + this.yourRow.M() + 3.0f;
        for (int i = 0; i < 3; i++) {
            this.rowBackgrounds[i] = new org.andengine.c.b.a_2(0.0f, curY, this.listPanel.L(), 47.0f, main.q());
            this.listPanel.d(this.rowBackgrounds[i]);
            this.rowBackgrounds[i].b(-4477285);
            curY = this.rowBackgrounds[i].u() + this.rowBackgrounds[i].M() + 3.0f;
            // The info box takes the first 140 units of the row and holds the button, the area
            // name and its dash; the three antenna columns are attached to the row itself at 165,
            // 255 and 352.
            this.rowInfoBoxes[i] = new org.andengine.c.b.a_2(0.0f, 0.0f, 140.0f, this.rowBackgrounds[i].M(), main.q());
            this.rowInfoBoxes[i].b(-3227732);
            this.rowBackgrounds[i].d(this.rowInfoBoxes[i]);
            // Every row button raises ANTENNASHOP_OPEN_AREAINFO with this panel as its listener,
            // and onActionTriggered tells the rows apart by comparing the source with rowButtons.
            this.rowButtons[i] = new ArrowButton(main, 0.0f, 0.0f, this.rowBackgrounds[i].L(), this.rowBackgrounds[i].M(), UiEvent.ANTENNASHOP_OPEN_AREAINFO, TextureManager.hudInteractionIcon, this, this);
            this.rowButtons[i].icon.a_(5.0f, 15.0f);
            this.rowButtons[i].icon.j(24.0f);
            this.rowButtons[i].icon.k(18.0f);
            this.rowInfoBoxes[i].d(this.rowButtons[i]);
            this.areaNames[i] = new b_2(32.0f, 8.0f, TextureManager.smallFont, "            ", 30, main.q());
            this.rowInfoBoxes[i].d(this.areaNames[i]);
            this.areaDashes[i] = new b_2(60.0f, 10.0f, TextureManager.smallFont, "-", 5, main.q());
            this.rowInfoBoxes[i].d(this.areaDashes[i]);
            this.firstIcons[i] = new org.andengine.c.e.f(165.0f, 3.0f, 40.0f, 40.0f, TextureManager.antennaTiles, main.q());
            this.rowBackgrounds[i].d(this.firstIcons[i]);
            this.firstDashes[i] = new b_2(180.0f, 5.0f, TextureManager.smallFont, "-", 5, main.q());
            this.rowBackgrounds[i].d(this.firstDashes[i]);
            this.secondIcons[i] = new org.andengine.c.e.f(255.0f, 3.0f, 40.0f, 40.0f, TextureManager.antennaTiles, main.q());
            this.rowBackgrounds[i].d(this.secondIcons[i]);
            this.secondDashes[i] = new b_2(270.0f, 5.0f, TextureManager.smallFont, "-", 5, main.q());
            this.rowBackgrounds[i].d(this.secondDashes[i]);
            this.thirdIcons[i] = new org.andengine.c.e.f(352.0f, 3.0f, 40.0f, 40.0f, TextureManager.antennaTiles, main.q());
            this.rowBackgrounds[i].d(this.thirdIcons[i]);
            this.thirdDashes[i] = new b_2(367.0f, 5.0f, TextureManager.smallFont, "-", 5, main.q());
            this.rowBackgrounds[i].d(this.thirdDashes[i]);
            this.firstDashes[i].b(-16777216);
            this.secondDashes[i].b(-16777216);
            this.thirdDashes[i].b(-16777216);
        }
        // The footer follows the last row with the same 3-unit gap; refreshAreas later writes the
        // show name into it.
        this.footerRow = new org.andengine.c.b.a_2(0.0f, this.rowBackgrounds[2].u() + this.rowBackgrounds[2].M() + 3.0f, this.listPanel.L(), 30.0f, main.q());
        this.listPanel.d(this.footerRow);
        this.footerRow.b(-4477285);
        this.footerText = new b_2(32.0f, 0.0f, TextureManager.smallFont, "                ", 30, main.q());
        this.footerRow.d(this.footerText);
        this.footerText.b(-1);
    }

    // true picks the first channel that is not marked hired, false the second one
    private Company findSlot(boolean player) {
        Company res = null;
        TvStation station = activity.gameState.station;
        // With no station there is nothing to search, so null comes back.
        if (station == null) {
            return res;
        }
        // val counts how many non-hired channels to skip: 0 for the player slot, 1 otherwise. With
        // channels [hired, free, free], true returns index 1 and false returns index 2.
        int val = 1;
        if (player) {
            val = 0;
        }
        for (int i = 0; i < 3; i++) {
            Company channel = station.channels[i];
            if (!channel.hired) {
                if (val == 0) {
                    return channel;
                }
                val--;
            }
        }
        // Reached when there are fewer non-hired channels than the skip count needs, for instance
        // only one free channel with player false.
        return null;
    }

    /**
     * Redraws the whole panel from activity.gameState.station, and leaves everything as it was
     * when there is no station.
     */
    private void refreshAreas() {
        TvStation station = activity.gameState.station;
        if (station == null) {
            return;
        }
        ProgramEntry info = station.config;
        Show seg = info.getShow(activity);
        this.footerText.a(seg.name.toUpperCase());
        this.footerText.f(0.0f, this.footerText.M() / 2.0f);
        this.footerText.g(0.95f);
        this.mapPanel.A();
        this.mapPanel.d(new org.andengine.c.e.e(0.0f, 0.0f, this.mapPanel.L(), this.mapPanel.M(), activity.gameController.getTexture(seg.city.country.countryMap), activity.q()));
        // Areas come from statusTracker for the station config; only the first three get a row,
        // and any beyond that are not shown.
        List<Channel> areas = activity.statusTracker.channelsMatching(info);
        Company activeChannel = activity.gameState.station.getActiveChannel();
        Company slot1 = findSlot(true);
        Company slot2 = findSlot(false);
        // The column order matches the row icons below: the active channel first, then slot1, then
        // slot2.
        this.yourIcon.a(activeChannel.type.ordinal() - 1);
        this.firstSlotIcon.a(slot1.type.ordinal() - 1);
        this.secondSlotIcon.a(slot2.type.ordinal() - 1);
        this.yourText.a("YOU");
        this.firstSlotText.a(slot1.boss.name.toUpperCase());
        this.secondSlotText.a(slot2.boss.name.toUpperCase());
        this.yourText.f(0.0f, this.yourText.M() / 2.0f);
        this.firstSlotText.f(0.0f, this.firstSlotText.M() / 2.0f);
        this.secondSlotText.f(0.0f, this.secondSlotText.M() / 2.0f);
        this.yourText.g(0.8f);
        this.firstSlotText.g(0.8f);
        this.secondSlotText.g(0.8f);
        this.yourText.b(activeChannel.type.color);
        this.firstSlotText.b(slot1.type.color);
        this.secondSlotText.b(slot2.type.color);
        // Rows past the end of the area list are blanked: the button and name get a_(false) and
        // every dash gets a_(true). With two areas, row 2 is blanked.
        for (int i = 0; i < 3; i++) {
            if (i < areas.size()) {
                this.rowButtons[i].a_(true);
                this.areaNames[i].a_(true);
                this.areaDashes[i].a_(false);
                Channel ctx = areas.get(i);
                this.areaNames[i].a(ctx.name.toUpperCase());
                this.areaNames[i].f(0.0f, this.areaNames[i].M() / 2.0f);
                this.areaNames[i].g(0.65f);
                // Each company is asked for its ad slot in this area. A null result shows the
                // column's dash; otherwise the column shows the antenna tile at level minus one,
                // so level 1 picks tile 0.
                AdSlot slot = activeChannel.findAdFor(ctx);
                AdSlot slot12 = slot1.findAdFor(ctx);
                AdSlot slot22 = slot2.findAdFor(ctx);
                if (slot != null) {
                    this.firstIcons[i].a(slot.level - 1);
                    this.firstIcons[i].a_(true);
                    this.firstDashes[i].a_(false);
                } else {
                    this.firstIcons[i].a_(false);
                    this.firstDashes[i].a_(true);
                }
                if (slot12 != null) {
                    this.secondIcons[i].a(slot12.level - 1);
                    this.secondIcons[i].a_(true);
                    this.secondDashes[i].a_(false);
                } else {
                    this.secondIcons[i].a_(false);
                    this.secondDashes[i].a_(true);
                }
                if (slot22 != null) {
                    this.thirdIcons[i].a(slot22.level - 1);
                    this.thirdIcons[i].a_(true);
                    this.thirdDashes[i].a_(false);
                } else {
                    this.thirdIcons[i].a_(false);
                    this.thirdDashes[i].a_(true);
                }
            } else {
                this.rowButtons[i].a_(false);
                this.areaNames[i].a_(false);
                this.areaDashes[i].a_(true);
                this.firstIcons[i].a_(false);
                this.firstDashes[i].a_(true);
                this.secondIcons[i].a_(false);
                this.secondDashes[i].a_(true);
                this.thirdIcons[i].a_(false);
                this.thirdDashes[i].a_(true);
            }
        }
    }

    @Override
    public void onShow() {
        // The panel is refilled on every show, so station or ad changes made elsewhere appear the
        // next time it opens.
        refreshAreas();
    }

    /**
     * Resume, hide and pause need no work here; only onShow refreshes.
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

    @Override
    public void onActionTriggered(UiEvent evt, Widget src) {
        if (evt == UiEvent.ANTENNASHOP_OPEN_AREAINFO) {
            // The area list is looked up again rather than kept, so a row index matches the list
            // that refreshAreas used only while the station config is unchanged.
            List<Channel> areas = activity.statusTracker.channelsMatching(activity.gameState.station.config);
            Channel ctx = null;
            // The loop has no break; at most one button can equal src, so that row's area is the
            // one kept. A row past the list size yields no area.
            for (int i = 0; i < 3; i++) {
                if (src == this.rowButtons[i] && areas.size() > i) {
                    ctx = areas.get(i);
                }
            }
            // Events from a row whose area no longer exists are dropped without changing the
            // scene.
            if (ctx == null) {
                return;
            }
            this.onShow.selectedArea = ctx;
            // selectedArea is set before the transition is requested. ANTENNASHOP_SHOW_MAP and
            // then ANTENNASHOP_SHOW_AREA_INFO are each paired with 500L.
            this.onShow.transitionTo(ShopScreenState.ANTENNASHOP_SHOW_MAP, 500L, ShopScreenState.ANTENNASHOP_SHOW_AREA_INFO, 500L);
        }
    }
}
