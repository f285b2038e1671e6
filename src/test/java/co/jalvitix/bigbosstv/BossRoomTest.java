/*
 * Each test starts a new match, runs it until the boss offers replies (SEND appears), then picks a
 * reply and reads the answer from the texts on the screen. Replies are picked by tapping fixed
 * screen points: the chat's right arrow until the quoted line shows, then SEND. Money is checked
 * by adding up a day's cash entries of one transaction type. A debt is written to the active
 * channel's day field before the wait starts. enterBossRoom and shown have package access, so
 * other tests can start from the same point.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.activity.overlay.PanelButton;
import co.jalvitix.bigbosstv.data.model.CashEntry;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Contest;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.TransactionType;

/** The big boss's office (J24-J28): every new match starts with the boss walking in there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class BossRoomTest
{
    /** J24: on entry the big boss greets the new employee and announces today's contest, then the replies show. */
    @Test
    public void theBossBriefsOnEntry()
    {
        final GameDriver game = enterBossRoom(null);
        final Company player = game.activity.gameState.station.getActiveChannel();
        final Contest contest = game.activity.gameState.cameraRig.getContest(0);
        final String said = shown(game);
        // Passing the whole screen text as the message makes a failed check print what was shown.
        assertTrue(said, said.contains("Hello, " + player.boss.name + "! Welcome to your new job!"));
        // A match may have no contest; in that case only the greeting and the reply option are
        // required.
        assertTrue(said, contest == null || said.contains("Today's contest is " + contest.type.getLabel()));
        assertTrue(said, said.contains("\"Tell me about today's contest.\""));
    }

    /** J25: asking for a loan on day 1 gives $100 K and a debt. */
    @Test
    public void aLoanOnDayOneAddsCash()
    {
        final GameDriver game = enterBossRoom(null);
        final Company player = game.activity.gameState.station.getActiveChannel();
        final TvStation station = game.activity.gameState.station;
        // Moves the clock to day 1 and keeps the minute. On day 0 the loan is refused, and paid()
        // below reads day 1 to match.
        station.balance = SlotTime.of(1, station.balance.minute);
        final String said = say(game, "Lend me some money, please.", "OK, have this spare change. Use it wisely!");
        assertTrue(said, said.contains("OK, have this spare change. Use it wisely!"));
        // The loan is the only entry of this type on day 1, so the sum is exactly 100000. The same
        // amount then sits in day, the field enterBossRoom uses for the debt.
        assertEquals(100000, paid(player, 1, TransactionType.INCOME_NEW_LOAN_TAKEN));
        assertEquals(100000, player.day);
    }

    /** J25 ✘: on the first day the boss refuses a loan and no cash is added. */
    @Test
    public void aLoanOnTheFirstDayIsRefused()
    {
        final GameDriver game = enterBossRoom(null);
        final Company player = game.activity.gameState.station.getActiveChannel();
        // The clock is left alone here, so the match is still on day 0.
        final String said = say(game, "Lend me some money, please.", "Are you crazy? Get some work done");
        assertTrue(said, said.contains("Are you crazy? Get some work done"));
        assertEquals(0, paid(player, 0, TransactionType.INCOME_NEW_LOAN_TAKEN));
        assertEquals(0, player.day);
    }

    /** J26: with a debt, repaying takes the whole debt from the cash and clears it. */
    @Test
    public void repayingClearsTheDebt()
    {
        final GameDriver game = enterBossRoom(100000);
        final Company player = game.activity.gameState.station.getActiveChannel();
        final String said = say(game, "Let me repay my loan.", "OK. If you need cash again let me know.");
        assertTrue(said, said.contains("OK. If you need cash again let me know."));
        // A repayment is booked as a negative amount, so clearing a 100000 debt sums to -100000.
        assertEquals(-100000, paid(player, 0, TransactionType.EXPENSE_LOAN_PAID));
        assertEquals(0, player.day);
    }

    /** J26 ✘: a debt above the cash cannot be repaid: the boss says nothing about it and the debt stays. */
    @Test
    public void aDebtAboveTheCashIsNotRepaid()
    {
        // This debt is far above the match's starting cash of $ 300 K.
        final GameDriver game = enterBossRoom(10000000);
        final Company player = game.activity.gameState.station.getActiveChannel();
        final String said = say(game, "Let me repay my loan.", "OK. If you need cash again let me know.");
        // say() gives up after 10 s of game time. This check relies on the answer not appearing
        // within that time.
        assertFalse(said, said.contains("OK. If you need cash again let me know."));
        assertEquals(10000000, player.day);
        assertEquals(0, paid(player, 0, TransactionType.EXPENSE_LOAN_PAID));
    }

    /** J27: asking about the contest explains today's rule. */
    @Test
    public void theBossExplainsTodaysContest()
    {
        final GameDriver game = enterBossRoom(null);
        final Contest contest = game.activity.gameState.cameraRig.getContest(0);
        // The expected line depends on whether today has a contest.
        final String rule = contest == null ? "Well, nevermind about the contest." : "Winning the contest gets you 4 audience points and $ 10 K.";
        final String said = say(game, "Tell me about today's contest.", rule);
        assertTrue(said, said.contains(rule));
    }

    /** J28: "Let me go back to work!" gets a farewell, closes the chat and the boss walks out. */
    @Test
    public void goingBackToWorkLeavesTheOffice()
    {
        final GameDriver game = enterBossRoom(null);
        final String said = say(game, "Let me go back to work!", "Go make me some money!");
        assertTrue(said, said.contains("Go make me some money!"));
        // 15 s of game time lets the boss walk out before the screen is checked.
        game.run(15);
        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
        assertFalse(game.activity.gameState.station.getActiveChannel().boss.isInRoom());
    }

    /** J28: the HUD's CLOSE, whole on the screen beside the chat, ends it too and the boss walks out. */
    @Test
    public void theHudsCloseEndsTheChat()
    {
        final GameDriver game = enterBossRoom(null);
        final GameDriver.Label close = game.label("CLOSE");
        // The point a() gives for (PanelButton.WIDTH, PanelButton.HEIGHT) on exitButton must lie
        // within 720 x 480.
        final float[] box = game.activity.sceneManager.hud.exitButton.a(PanelButton.WIDTH, PanelButton.HEIGHT, new float[2]);
        assertTrue(game.describe(), box[0] <= 720 && box[1] <= 480);
        game.tap(close.centerX, close.centerY);
        game.run(15);
        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
    }

    /** Starts a match (with the given debt, if any) and waits until the boss offers the replies. */
    static GameDriver enterBossRoom(final Integer debt)
    {
        final GameDriver game = GameDriver.newMatch();
        if (debt != null) {
            game.activity.gameState.station.getActiveChannel().day = debt;
        }
        // Waits at most 60 one-second steps and returns whether or not SEND has appeared, so a
        // room that never opens fails in the caller's checks.
        for (int i = 0; i < 60 && !game.texts().contains("SEND"); i++) {
            game.run(1);
        }
        return game;
    }

    /** Picks the reply with the chat's right arrow, sends it and returns what the screen shows once the boss answered. */
    private static String say(final GameDriver game, final String line, final String answer)
    {
        // Replies show in quotes. The loop taps the arrow at most four times and stops as soon as
        // the wanted line is on the screen.
        for (int i = 0; i < 4 && !game.texts().contains("\"" + line + "\""); i++) {
            game.tap(615, 396); // the middle of the right arrow's box
        }
        game.tap(675, 396); // the middle of SEND's box
        // Waits at most 20 half-second steps, which is 10 s of game time.
        for (int i = 0; i < 20 && !shown(game).contains(answer); i++) {
            game.run(0.5);
        }
        return shown(game);
    }

    private static int paid(final Company player, final int day, final TransactionType type)
    {
        int sum = 0;
        // Entries of other types add 0. The list holds Objects, so each entry is cast to
        // CashEntry.
        for (Object entry : player.getCashEntriesOf(day)) {
            sum += ((CashEntry) entry).cashType == type ? ((CashEntry) entry).amount : 0;
        }
        return sum;
    }

    static String shown(final GameDriver game)
    {
        // Line breaks become spaces, so a phrase wrapped at a space still matches a plain
        // contains().
        return String.join(" ", game.texts()).replace('\n', ' ');
    }
}
