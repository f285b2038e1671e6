/*
 * Drives the office's blackboard and reports by tapping and dragging at screen coordinates. The
 * grid helpers turn a row index (0 is 18H) into pixel positions, so a drag lands inside a cell and
 * labels can be read back row by row. Labels with x above 470 belong to the list on the right, and
 * labels below it belong to the grid. Each test checks both what is shown and tomorrow's or
 * today's DaySchedule on the player's channel. Every test enters the office through
 * RoomTest.office, and most then open the blackboard with programming().
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.activity.rooms.BossRoom;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.market.Tape;

/**
 * The programming grid of the player's office (J29-J34). The grid shows the hours 18H-00H in rows
 * 31 px apart from y 159; movie cells span x 46-239 (info button at the right end), ad cells
 * x 244-468; the tape or contract list is on the right.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class OfficeTest
{
    /** J29: the blackboard opens on today's grid; the right arrow shows tomorrow's, the left one today's again. */
    @Test
    public void theGridShowsTodayAndTomorrow()
    {
        final GameDriver game = programming();
        assertTrue(game.describe(), game.texts().contains("TODAY SCHEDULE") && game.texts().contains("18H") && game.texts().contains("00H"));
        // Tapping the left arrow on today's grid must leave it on today.
        game.tap(40, 94); // left arrow: already on today
        assertTrue(game.describe(), game.texts().contains("TODAY SCHEDULE"));
        game.tap(680, 94);
        assertTrue(game.describe(), game.texts().contains("TOMORROW SCHEDULE"));
        // Tomorrow is untouched. Its 7 hours, 18H to 00H, times the movie and ad columns give 14
        // empty cells.
        assertEquals(game.describe(), 14, game.texts().stream().filter("EMPTY SLOT"::equals).count());
        game.tap(40, 94);
        assertTrue(game.describe(), game.texts().contains("TODAY SCHEDULE"));
        // Back leaves the blackboard for the office's own screen, which shows the FINANCIAL
        // button.
        game.activity.onBackPressed();
        game.run(2);
        assertTrue(game.describe(), game.texts().contains("FINANCIAL") && !game.texts().contains("TODAY SCHEDULE"));
    }

    /** J30: a tape dragged from the list onto tomorrow's free 20H is scheduled there. */
    @Test
    public void aTapeDroppedOnTheGridIsScheduled()
    {
        final GameDriver game = programming();
        game.tap(680, 94);
        // Row 2 is 20H, because row 0 is 18H.
        final Tape tape = scheduleFirstTape(game, 2);
        assertTrue(game.describe(), rowTexts(game, 2).contains(tape.definition.title.toUpperCase()));
        // Besides the row's label, the model must hold exactly one placed movie.
        final List<?> movies = tomorrow(game).movies;
        assertEquals(1, movies.size());
    }

    /** J30/J32 ✘: a drop on today's aired hours schedules nothing, and the aired movie there cannot be dragged away. */
    @Test
    public void airedHoursRefuseDropsAndPicks()
    {
        final GameDriver game = programming();
        final Company player = game.activity.gameState.station.getActiveChannel();
        // The list is copied so the comparisons below are made against the state before the drags,
        // not against the live list.
        final List<?> before = new java.util.ArrayList<>(player.getScheduleOfDay(0).movies);
        final Tape tape = (Tape) game.activity.gameState.spawnRules.getTapesFor(player.type).get(0);
        // The first tape of the list is dropped on today's aired 18H cell.
        game.drag(520, 278, 220, cellTop(0) + 10 + height(tape) / 2);
        assertEquals(before, player.getScheduleOfDay(0).movies);
        // This drag starts inside today's 18H movie cell and ends off the grid, which would
        // unschedule the movie if picking it were allowed.
        game.drag(120, cellTop(0) + 14, 600, 100);
        assertEquals(before, player.getScheduleOfDay(0).movies);
    }

    /** J31: a contract (signed at the ad shop) dragged from the ADS tab onto tomorrow's free 21H ad cell is booked. */
    @Test
    public void aContractDroppedOnAnAdCellIsBooked()
    {
        final GameDriver game = RoomTest.office();
        final TvStation station = game.activity.gameState.station;
        // The first contract offered at the ad shop is signed straight on the model, so the ADS
        // tab lists it.
        final AdContract contract = station.adSlots.contracts.stream().filter(c -> c.location == ShopKind.AD_SHOP).findFirst().get();
        station.adSlots.signContract(station.getActiveChannel(), contract.adId);
        // The blackboard is opened only now, with the same hotspot tap programming() uses, after
        // the contract is owned.
        game.tap(550, 190);
        game.run(2);
        game.tap(680, 94);
        game.tapText("ADS");
        final String company = contract.info.companyName.toUpperCase();
        // Matching the company name only above x 470 picks the list entry, not a grid cell.
        final GameDriver.Label row = game.screen().stream().filter(l -> l.text.equals(company) && l.x > 470).findFirst().get();
        // x 450 lies in the ad cells (244-468). Row 3 is 21H, and the drop lands 24 px into the 29
        // px cell.
        game.drag(row.centerX, row.centerY, 450, cellTop(3) + 24);
        assertTrue(game.describe(), rowTexts(game, 3).contains(company));
        assertEquals(1, tomorrow(game).ads.size());
    }

    /** J32: a scheduled tape dragged to another hour moves there; dragged off the grid it is unscheduled. */
    @Test
    public void aScheduledTapeMovesOrLeavesTheGrid()
    {
        final GameDriver game = programming();
        game.tap(680, 94);
        final Tape tape = scheduleFirstTape(game, 2);
        final String title = tape.definition.title.toUpperCase();
        // The tape is picked at 20H and dropped at 22H, using the same preview offset as
        // scheduleFirstTape.
        game.drag(120, cellTop(2) + 14, 220, cellTop(4) + 10 + height(tape) / 2);
        assertTrue(game.describe(), rowTexts(game, 4).contains(title) && !rowTexts(game, 2).contains(title));
        assertEquals(1, tomorrow(game).movies.size());
        game.drag(120, cellTop(4) + 14, 600, 100);
        // The test fails only if the title, or its first 16 characters, is still shown while row 4
        // still holds the title.
        assertFalse(game.describe(), game.texts().contains(title.substring(0, Math.min(16, title.length()))) && rowTexts(game, 4).contains(title));
        assertEquals(0, tomorrow(game).movies.size());
    }

    /** J33: the info button of a scheduled movie opens its score and freshness; on an empty row it opens nothing. */
    @Test
    public void theInfoButtonShowsAMoviesScore()
    {
        final GameDriver game = programming();
        game.tap(680, 94);
        final Tape tape = scheduleFirstTape(game, 2);
        // x 221 is the info button at the right end of the movie cells. Row 5 (23H) is empty, so
        // no popup may open.
        game.tap(221, cellTop(5) + 14);
        assertFalse(game.describe(), BossRoomTest.shown(game).contains("SCORE: "));
        game.tap(221, cellTop(2) + 14);
        final String shown = BossRoomTest.shown(game);
        // The rating is shown with one decimal. For example, a rating of 73 gives "SCORE: 7.3" and
        // 70 gives "SCORE: 7.0".
        assertTrue(shown, shown.contains("SCORE: " + tape.definition.rating / 10 + "." + tape.definition.rating % 10)
                && shown.contains("FRESHNESS: " + tape.quality + "%"));
    }

    /** J34: the "1" block filter lists only one-block tapes; the ADS tab lists the owned contracts. */
    @Test
    public void theBlockFilterAndTabsChooseTheList()
    {
        final GameDriver game = programming();
        final Company player = game.activity.gameState.station.getActiveChannel();
        final GameDriver.Label one = game.screen().stream().filter(l -> l.text.equals("1") && l.x > 470).findFirst().get();
        game.tap(one.centerX, one.centerY); // the filter "1", not the HUD's counter
        game.run(1);
        // Every tape of the player's type must either be a one-block tape or be missing from the
        // list.
        for (Object each : game.activity.gameState.spawnRules.getTapesFor(player.type)) {
            final Tape tape = (Tape) each;
            final boolean listed = game.screen().stream().anyMatch(l -> l.x > 470 && l.text.equals(tape.definition.title.toUpperCase()));
            assertTrue(tape.definition.title, tape.definition.slotCount == 1 || !listed);
        }
        game.tapText("ADS");
        assertTrue(game.describe(), !game.texts().contains("Blocks") && game.texts().contains("ADS"));
        // Each listed contract shows one text of the form number x number K, such as "2x15K".
        // Their count must equal the ads available to the player's company.
        assertEquals(game.activity.gameState.spawnRules.adsAt(player.type.company).size(),
                game.texts().stream().filter(t -> t.matches("\\d+x\\d+K")).count());
    }

    /** J35: the FINANCIAL report sums today's cash entries by kind, with the day's start cash. */
    @Test
    public void theFinanceReportShowsTodaysMoney()
    {
        final GameDriver game = RoomTest.office();
        final TvStation station = game.activity.gameState.station;
        // The expense is booked on today's clock, so today's report includes it.
        station.getActiveChannel().changeCompanyCash(station.balance, TransactionType.EXPENSE_BUY_MOVIE_PRICE, -50000);
        game.tapText("FINANCIAL");
        final List<String> texts = game.texts();
        // An ad of the first day's schedule may already have finished and paid: the result nets it.
        final int revenue = Integer.parseInt(texts.stream().filter(t -> t.startsWith("REVENUE: $ ")).findFirst().get().split(" ")[2]);
        // The result is revenue minus the 50 K expense. For example, a revenue of 0 must show
        // "RESULT: $ -50 K".
        assertTrue(game.describe(), texts.contains("FINANCES - DAY #1") && texts.contains("MOVIES: $ -50K")
                && texts.contains("EXPENSE: $ -50 K") && texts.contains("RESULT: $ " + (revenue - 50) + " K")
                && texts.contains("DAY START: $ 300 K")); // Miami's start cash
    }

    /**
     * J36: the AUDIENCE report compares the three channels hour by hour; after the day, SUMMARY's
     * up arrow shows that day's best share of the player's channel.
     */
    @Test
    public void theAudienceReportComparesTheChannels()
    {
        final GameDriver game = RoomTest.office();
        game.tapText("AUDIENCE");
        final List<String> texts = game.texts();
        assertTrue(game.describe(), texts.contains("HOURLY AUDIENCE - DAY #1") && texts.contains("18H"));
        for (Company channel : game.activity.gameState.station.channels) {
            assertTrue(game.describe(), texts.contains(channel.boss.name.toUpperCase()));
        }
        assertTrue(game.describe(), texts.stream().anyMatch(t -> t.matches("MOVIE : \\d+% / \\d+K")));

        final TvStation station = game.activity.gameState.station;
        station.balance = SlotTime.at(0, 24, 50); // the hours not yet aired are skipped
        // At most 200 runs are made to reach day index 1, the second day.
        BuildingTest.waitFor(game, 200, () -> station.balance.day == 1);
        // The new day brings the boss into the big boss's room first.
        BuildingTest.waitFor(game, 60, () -> game.activity.sceneManager.currentScreen instanceof BossRoom);
        game.run(3);
        BuildingTest.leaveBossRoom(game);
        // The office is then reached again by tapping the building's tile (3, 2).
        BuildingTest.tapTile(game, 3, 2, 75);
        BuildingTest.waitFor(game, 60, () -> game.activity.sceneManager.currentScreen instanceof OfficeRoom);
        game.run(2);
        game.tapText("AUDIENCE");
        game.tapText("SUMMARY");
        game.tap(40, 228); // the list's up arrow: day #1
        int share = 0;
        // The best share of day #1 is the largest value of any movie placed on the player's first
        // day.
        for (Placement movie : station.getActiveChannel().getScheduleOfDay(0).movies) {
            for (int value : movie.values) {
                share = Math.max(share, value);
            }
        }
        // A share of 0 would make the BEST AUDIENCE check below prove nothing.
        assertTrue(share > 0);
        final String shown = BossRoomTest.shown(game);
        assertTrue(game.describe(), shown.contains("DAY #1 TOTAL SCORE: ") && shown.contains("BEST AUDIENCE: " + share + " %"));
    }

    /** The office's blackboard, opened by its hotspot. */
    private static GameDriver programming()
    {
        // The office screen comes first, then the blackboard hotspot is tapped.
        final GameDriver game = RoomTest.office();
        game.tap(550, 190);
        game.run(2);
        return game;
    }

    /** Drags the first tape of the list onto the given row of the grid shown. */
    private static Tape scheduleFirstTape(final GameDriver game, final int row)
    {
        final Company player = game.activity.gameState.station.getActiveChannel();
        // The first tape of the player's type is the one the list shows at the top, where the drag
        // starts at (520, 278).
        final Tape tape = (Tape) game.activity.gameState.spawnRules.getTapesFor(player.type).get(0);
        // The preview is centred on the finger, so adding half its height puts its top 10 px into
        // the cell. For a one-block tape in row 2: 159 + 62 + 10 + 14.5 = 245.5.
        game.drag(520, 278, 220, cellTop(row) + 10 + height(tape) / 2);
        return tape;
    }

    private static DaySchedule tomorrow(final GameDriver game)
    {
        // Tomorrow is the clock's day plus one, because schedules are looked up by absolute day.
        return game.activity.gameState.station.getActiveChannel().getScheduleOfDay(game.activity.gameState.station.balance.day + 1);
    }

    private static float cellTop(final int row)
    {
        // For example, row 0 (18H) starts at y 159 and row 6 (00H) at y 345.
        return 159 + 31 * row;
    }

    /** The drag preview's height: the tape's blocks with 2 px between them. */
    private static float height(final Tape tape)
    {
        // For example, a two-block tape gives 29 × 2 + 2 = 60 px.
        return 29 * tape.definition.slotCount + 2 * (tape.definition.slotCount - 1);
    }

    /** The texts shown in a row of the grid. */
    private static String rowTexts(final GameDriver game, final int row)
    {
        final StringBuilder texts = new StringBuilder();
        for (GameDriver.Label label : game.screen()) {
            // A label belongs to the row when it is on the grid side and its centre falls inside
            // the row's 29 px cell.
            if (label.x < 470 && label.centerY > cellTop(row) && label.centerY < cellTop(row) + 29) {
                // The '|' separator keeps the texts of neighbouring labels from running together
                // in the contains checks.
                texts.append(label.text).append('|');
            }
        }
        return texts.toString();
    }
}
