/*
 * End-of-match screen for the current station. The constructor builds a fixed tree of boxes and
 * texts filled with placeholder values and leaves the scene hidden. populateResults, called with
 * whether the match was won, rewrites the boss name, icon, match time, position, city, best time,
 * reason row and headline from the game state, saves the station through the save manager, and
 * then shows the scene. The EXIT button sends HUD_MATCHEND_CLOSE back to onActionTriggered, which
 * hides the scene and queues the finish-match request with a MatchEndResultListener. Both steps
 * read gameContext.gameState.station and do nothing when it is null.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.e.f;
import org.andengine.c.f.b_2;

public class MatchEndScene extends BaseScene {
   private final HudOverlay owner;
   private final a_2 overlay;
   private final a_2 header;
   private final b_2 title;
   private final a_2 panel;
   /**
    * Top row of the panel that holds the avatar icon, the boss name text and the status box.
    */
   private final a_2 teamRow;
   private f icon;
   /**
    * Value texts are reassigned with a() by populateResults; the strings given in the constructor
    * are placeholders that show only until then.
    */
   private b_2 nameText;
   private final a_2 statusBox;
   private e statusIcon;
   private b_2 statusText;
   /**
    * Holds the five label/value rows (position, city, reason, match time, best time), stacked in
    * constructor order.
    */
   private final a_2 detailsPanel;
   private final a_2 positionRow;
   private b_2 positionLabel;
   private a_2 positionValueBox;
   private b_2 positionValue;
   private final a_2 cityRow;
   private b_2 cityLabel;
   private final a_2 cityValueBox;
   private b_2 cityValue;
   private final a_2 reasonRow;
   private b_2 reasonLabel;
   private final a_2 reasonValueBox;
   private b_2 reasonValue;
   private final a_2 matchTimeRow;
   private b_2 matchTimeLabel;
   private final a_2 matchTimeValueBox;
   private b_2 matchTimeValue;
   private final a_2 bestTimeRow;
   private b_2 bestTimeLabel;
   private final a_2 bestTimeValueBox;
   private b_2 bestTimeValue;
   private final a_2 exitBox;
   private final TextButton exitButton;

   /**
    * Builds every widget once: each child is created and then passed to its parent's d(), so a
    * parent must exist before its children. Later widgets take their offsets from the u(), M(),
    * L() and t() values of earlier ones, so the order of these steps matters.
    */
   public MatchEndScene(BossMainActivity activity, HudOverlay hudOverlay) {
      super(activity, 0.0F, 0.0F, 720.0F, 386.0F, null, null, true);
      this.owner = hudOverlay;
      this.overlay = new a_2(0.0F, 64.0F, 720.0F, 386.0F, activity.getVertexBufferObjectManager());
      this.overlay.b(-218763805);
      this.d(this.overlay);
      this.header = new a_2(0.0F, 64.0F, 720.0F, 64.0F, activity.getVertexBufferObjectManager());
      this.header.b(-3293268);
      this.d(this.header);
      this.title = new b_2(this.header.L() / 2.0F, 16.0F, TextureManager.smallFont, "CONGRATULATIONS", 80, activity.getVertexBufferObjectManager());
      this.title.b(-660253);
      this.header.d(this.title);
      // Runs setTitle once at construction so the placeholder title gets the same offset and
      // g(1.3F) call as later titles.
      this.setTitle("CONGRATULATIONS");
      // The panel's vertical offset is the header's u() plus M() plus 9, so a change to the
      // header's layout also moves the panel.
      this.panel = new a_2(35.0F, this.header.u() + this.header.M() + 9.0F, 650.0F, 233.0F, activity.getVertexBufferObjectManager());
      this.panel.b(-3293268);
      this.d(this.panel);
      this.teamRow = new a_2(5.0F, 5.0F, this.panel.L() - 10.0F, 44.0F, activity.getVertexBufferObjectManager());
      this.teamRow.b(-1);
      this.panel.d(this.teamRow);
      this.icon = new f(10.0F, 3.0F, 38.0F, 38.0F, TextureManager.avatarFaceTiles, activity.getVertexBufferObjectManager());
      this.teamRow.d(this.icon);
      this.nameText = new b_2(60.0F, 0.0F, TextureManager.smallFont, "JOHN ", 15, activity.getVertexBufferObjectManager());
      this.nameText.h(0.0F);
      this.nameText.g(0.9F);
      // This call is repeated in populateResults after the name text changes.
      this.nameText.a(this.teamRow, false, true);
      this.teamRow.d(this.nameText);
      // The offset teamRow.L() - 215 pairs with the 215 passed as the next argument; change both
      // together.
      this.statusBox = new a_2(this.teamRow.L() - 215.0F, 0.0F, 215.0F, this.teamRow.M(), activity.getVertexBufferObjectManager());
      this.statusBox.b(-4477285);
      this.teamRow.d(this.statusBox);
      this.statusIcon = new e(10.0F, 3.0F, 38.0F, 38.0F, TextureManager.hudMatchEndIcon, activity.getVertexBufferObjectManager());
      this.statusBox.d(this.statusIcon);
      this.statusText = new b_2(56.0F, 0.0F, TextureManager.smallFont, "FINISHED", activity.getVertexBufferObjectManager());
      this.statusText.h(0.0F);
      this.statusText.b(-1);
      this.statusText.g(0.9F);
      this.statusText.a(this.statusBox, false, true);
      this.statusBox.d(this.statusText);
      // The height argument subtracts teamRow.M() and 15 from panel.M(); for example, 233 and 44
      // give 174.
      this.detailsPanel = new a_2(5.0F, this.teamRow.u() + this.teamRow.M() + 5.0F, this.panel.L() - 10.0F, this.panel.M() - this.teamRow.M() - 15.0F, activity.getVertexBufferObjectManager());
      this.detailsPanel.b(-1);
      this.panel.d(this.detailsPanel);
      this.positionRow = new a_2(5.0F, 4.0F, this.detailsPanel.L() - 10.0F, 30.0F, activity.getVertexBufferObjectManager());
      this.positionRow.b(-3293268);
      this.detailsPanel.d(this.positionRow);
      this.positionLabel = new b_2(10.0F, 0.0F, TextureManager.smallFont, "POSITION", activity.getVertexBufferObjectManager());
      this.positionLabel.h(0.0F);
      this.positionLabel.g(0.9F);
      this.positionLabel.b(-1);
      this.positionRow.d(this.positionLabel);
      // Each value box uses its row's L() minus 210 together with the 210 argument that follows;
      // the same pairing repeats on every row.
      this.positionValueBox = new a_2(this.positionRow.L() - 210.0F, 0.0F, 210.0F, this.positionRow.M(), activity.getVertexBufferObjectManager());
      this.positionValueBox.b(-8688814);
      this.positionRow.d(this.positionValueBox);
      this.positionValue = new b_2(10.0F, 0.0F, TextureManager.smallFont, "INTERN", 20, activity.getVertexBufferObjectManager());
      this.positionValue.h(0.0F);
      this.positionValue.g(0.9F);
      this.positionValue.b(-1);
      this.positionValueBox.d(this.positionValue);
      // Each row's offset is the previous row's u() plus M() plus 4, so the rows have to be built
      // in this order for the stacking to work.
      this.cityRow = new a_2(5.0F, this.positionRow.u() + this.positionRow.M() + 4.0F, this.detailsPanel.L() - 10.0F, 30.0F, activity.getVertexBufferObjectManager());
      this.cityRow.b(-3293268);
      this.detailsPanel.d(this.cityRow);
      this.cityLabel = new b_2(10.0F, 0.0F, TextureManager.smallFont, "CITY", activity.getVertexBufferObjectManager());
      this.cityLabel.h(0.0F);
      this.cityLabel.g(0.9F);
      this.cityLabel.b(-1);
      this.cityRow.d(this.cityLabel);
      this.cityValueBox = new a_2(this.cityRow.L() - 210.0F, 0.0F, 210.0F, this.cityRow.M(), activity.getVertexBufferObjectManager());
      this.cityValueBox.b(-8688814);
      this.cityRow.d(this.cityValueBox);
      this.cityValue = new b_2(10.0F, 0.0F, TextureManager.smallFont, "MIAMI", 35, activity.getVertexBufferObjectManager());
      this.cityValue.h(0.0F);
      this.cityValue.g(0.9F);
      this.cityValue.b(-1);
      this.cityValueBox.d(this.cityValue);
      this.reasonRow = new a_2(5.0F, this.cityRow.u() + this.cityRow.M() + 4.0F, this.detailsPanel.L() - 10.0F, 30.0F, activity.getVertexBufferObjectManager());
      this.reasonRow.b(-3293268);
      this.detailsPanel.d(this.reasonRow);
      this.reasonLabel = new b_2(10.0F, 0.0F, TextureManager.smallFont, "FIRED REASON", activity.getVertexBufferObjectManager());
      this.reasonLabel.h(0.0F);
      this.reasonLabel.g(0.9F);
      this.reasonLabel.b(-1);
      this.reasonRow.d(this.reasonLabel);
      this.reasonValueBox = new a_2(this.reasonRow.L() - 210.0F, 0.0F, 210.0F, this.reasonRow.M(), activity.getVertexBufferObjectManager());
      this.reasonValueBox.b(-8688814);
      this.reasonRow.d(this.reasonValueBox);
      this.reasonValue = new b_2(10.0F, 0.0F, TextureManager.smallFont, "BANKRUPCY", 50, activity.getVertexBufferObjectManager());
      this.reasonValue.h(0.0F);
      this.reasonValue.g(0.9F);
      this.reasonValue.b(-1);
      this.reasonValueBox.d(this.reasonValue);
      this.matchTimeRow = new a_2(5.0F, this.reasonRow.u() + this.reasonRow.M() + 4.0F, this.detailsPanel.L() - 10.0F, 30.0F, activity.getVertexBufferObjectManager());
      this.matchTimeRow.b(-3293268);
      this.detailsPanel.d(this.matchTimeRow);
      this.matchTimeLabel = new b_2(10.0F, 0.0F, TextureManager.smallFont, "MATCH TIME", activity.getVertexBufferObjectManager());
      this.matchTimeLabel.h(0.0F);
      this.matchTimeLabel.g(0.9F);
      this.matchTimeLabel.b(-1);
      this.matchTimeRow.d(this.matchTimeLabel);
      this.matchTimeValueBox = new a_2(this.matchTimeRow.L() - 210.0F, 0.0F, 210.0F, this.matchTimeRow.M(), activity.getVertexBufferObjectManager());
      this.matchTimeValueBox.b(-8688814);
      this.matchTimeRow.d(this.matchTimeValueBox);
      this.matchTimeValue = new b_2(10.0F, 0.0F, TextureManager.smallFont, "DAY #7, 22:55", 40, activity.getVertexBufferObjectManager());
      this.matchTimeValue.h(0.0F);
      this.matchTimeValue.g(0.9F);
      this.matchTimeValue.b(-1);
      this.matchTimeValueBox.d(this.matchTimeValue);
      this.bestTimeRow = new a_2(5.0F, this.matchTimeRow.u() + this.matchTimeRow.M() + 4.0F, this.detailsPanel.L() - 10.0F, 30.0F, activity.getVertexBufferObjectManager());
      this.bestTimeRow.b(-3293268);
      this.detailsPanel.d(this.bestTimeRow);
      this.bestTimeLabel = new b_2(10.0F, 0.0F, TextureManager.smallFont, "BEST TIME", activity.getVertexBufferObjectManager());
      this.bestTimeLabel.h(0.0F);
      this.bestTimeLabel.g(0.9F);
      this.bestTimeLabel.b(-1);
      this.bestTimeRow.d(this.bestTimeLabel);
      this.bestTimeValueBox = new a_2(this.bestTimeRow.L() - 210.0F, 0.0F, 210.0F, this.bestTimeRow.M(), activity.getVertexBufferObjectManager());
      this.bestTimeValueBox.b(-8688814);
      this.bestTimeRow.d(this.bestTimeValueBox);
      this.bestTimeValue = new b_2(10.0F, 0.0F, TextureManager.smallFont, "NEVER FINISHED", 40, activity.getVertexBufferObjectManager());
      this.bestTimeValue.h(0.0F);
      this.bestTimeValue.g(0.9F);
      this.bestTimeValue.b(-1);
      this.bestTimeValueBox.d(this.bestTimeValue);
      // The exit box takes its place from the panel's t(), L(), u() and M(), so it has to be
      // created after the panel.
      this.exitBox = new a_2(this.panel.t() + this.panel.L() - 100.0F, this.panel.u() + this.panel.M() - 1.0F, 100.0F, 40.0F, activity.getVertexBufferObjectManager());
      this.exitBox.b(-3293268);
      this.d(this.exitBox);
      // The scene is passed twice as the button's listeners, so a press arrives at
      // onActionTriggered with HUD_MATCHEND_CLOSE.
      this.exitButton = new TextButton(activity, 0.0F, 0.0F, this.exitBox.L(), this.exitBox.M(), UiEvent.HUD_MATCHEND_CLOSE, this, this, "EXIT", -1, -16777216, 1.1F);
      this.exitBox.d(this.exitButton);
      this.exitButton.init();
      // Starts hidden; only populateResults shows the scene.
      this.setShown(false);
   }

   /**
    * Sets the text before computing the offset because the offset reads title.L(); with a
    * header.L() of 720 and a title.L() of 300, the offset is (720 - 300) / 2 = 210.
    */
   private void setTitle(String text) {
      this.title.a(text);
      this.title.d((this.header.L() - this.title.L()) / 2.0F);
      this.title.g(1.3F);
   }

   /**
    * With no station nothing happens and the scene stays shown; otherwise it hides first and then
    * queues the finish request.
    */
   private void finishMatchEnd() {
      if(this.gameContext.gameState.station != null) {
         this.setShown(false);
         this.gameContext.gameState.gameEvents.enqueueFinishMatch(new MatchEndResultListener(this));
      }
   }

   @Override
   public void onHide() {
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onResume() {
   }

   /**
    * The lifecycle hooks take no action; content is filled only by populateResults.
    */
   @Override
   public void onShow() {
   }

   @Override
   public void onActionTriggered(UiEvent event, Widget widget) {
      // Other events are ignored.
      if(event == UiEvent.HUD_MATCHEND_CLOSE) {
         this.finishMatchEnd();
      }

   }

   /**
    * Fills every row from the current station and then shows the scene; won selects the headline,
    * the reason row, the best-time rule and which save call runs. With a null station nothing
    * changes and the scene stays hidden.
    */
   public void populateResults(boolean won) {
      TvStation station = this.gameContext.gameState.station;
      if(station != null) {
         station.pendingSetup = true;
         // The tile index is the channel type's ordinal minus one; for example, ordinal 3 selects
         // tile 2.
         this.icon.a(station.getActiveChannel().type.ordinal() - 1);
         this.nameText.b(station.getActiveChannel().type.color);
         this.nameText.a(station.getActiveChannel().boss.name.toUpperCase());
         this.nameText.h(0.0F);
         this.nameText.a(this.teamRow, false, true);
         // The stored day is shown one higher, so a balance with day 6 at 22:55 reads "DAY #7,
         // 22:55".
         this.matchTimeValue.a("DAY #" + (station.balance.day + 1) + ", " + station.balance.formatTime());
         this.positionValue.a(station.config.rank.name().toUpperCase());
         this.cityValue.a(station.config.getShow(this.gameContext).name.toUpperCase());
         // Earliest recorded victory for this channel id and rank, or null when the store returns
         // none.
         SlotTime bestTime = this.gameContext.dynamicDatabase.playedMatchStore.findEarliestVictory(station.config.channelId, station.config.rank);
         // A win that beats the stored record is shown as the new best time
         if(won && (bestTime == null || station.balance.isBefore(bestTime))) {
            bestTime = station.balance;
         }

         // Null here only when the store had no victory and this match was lost.
         if(bestTime == null) {
            this.bestTimeValue.a("NEVER FINISHED");
         } else {
            this.bestTimeValue.a("DAY #" + (bestTime.day + 1) + ", " + bestTime.formatTime());
         }

         String reason;
         String label;
         if(won) {
            label = "GOAL";
            // The goal is shown in place of a reason, described by ObjectiveHelper.describe with true
            // and upper-cased.
            reason = this.gameContext.adManager.describe(this.gameContext.gameState.station.config.programSlot, true).toUpperCase();
         } else {
            label = "FIRED FOR";
            // The checks run in this order, so the first true test picks the text: isBankrupt()
            // gives "BAD REPUTATION", then isAudienceAbove(station) gives "BANKRUPCY", and
            // otherwise "GOAL FAILED".
            if(station.getActiveChannel().isBankrupt()) {
               reason = "BAD REPUTATION";
            } else if(station.getActiveChannel().isAudienceAbove(station)) {
               reason = "BANKRUPCY";
            } else {
               reason = "GOAL FAILED";
            }
         }

         this.reasonLabel.a(label);
         this.reasonValue.a(reason);
         // Each changed text gets the same h(0.0F) call that the constructor made after setting
         // its first text.
         this.positionValue.h(0.0F);
         this.cityValue.h(0.0F);
         this.reasonLabel.h(0.0F);
         this.reasonValue.h(0.0F);
         this.bestTimeValue.h(0.0F);
         this.matchTimeValue.h(0.0F);
         String headline;
         if(won) {
            headline = "CONGRATULATIONS, YOU WON!!";
         } else {
            headline = "YOU WERE FIRED!";
         }

         this.setTitle(headline);
         // A win goes to saveManager.archive and a loss to saveManager.finishMatch, both with the
         // same station.
         if(won) {
            this.gameContext.saveManager.archive(station);
         } else {
            this.gameContext.saveManager.finishMatch(station);
         }

         // Shown last, so the screen appears only after every value and the save call are done.
         this.setShown(true);
      }
   }
}
