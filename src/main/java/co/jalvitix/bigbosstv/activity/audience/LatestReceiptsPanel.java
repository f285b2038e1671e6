/*
 * Shows the active channel's cash state: its current cash and the three newest cash entries from
 * the previous and current game day, newest first. The constructor builds a fixed tree of boxes
 * and labels holding sample text, and refreshReceipts overwrites that text from
 * activity.gameState. refreshReceipts runs on onShow, and again from the overridden b(dt) no more
 * than once per 5000 ms while p() is true and a station exists. handleBack ties the panel to the
 * top bar's fansButton, deselecting it when p() is true.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.data.model.CashEntry;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.f.b_2;

public class LatestReceiptsPanel extends BaseScene {

   private final HudOverlay state;

   private final org.andengine.c.b.a_2 background;
   private final org.andengine.c.b.a_2 header;
   private final b_2 titleLabel;

   private final org.andengine.c.b.a_2 receiptsBox;
   private final org.andengine.c.b.a_2 youBox;
   private final org.andengine.c.e.f youIcon;
   private final b_2 youLabel;
   private final org.andengine.c.b.a_2 currentCashBox;
   private final b_2 currentCashLabel;
   private final b_2 currentCashValue;

   private final org.andengine.c.b.a_2 listBox;
   private final org.andengine.c.b.a_2 rows[];
   private final org.andengine.c.b.a_2 rowAmountBoxes[];
   private final b_2 rowTitles[];
   private final b_2 rowAmounts[];

   public LatestReceiptsPanel(BossMainActivity activity, HudOverlay hudState) {
      super(activity, 0, 0, 720, 386, null, null, true);

      state = hudState;

      background = new org.andengine.c.b.a_2(0, 64, 720,
            386, activity.q());
      background.b(-218763805);
      d(background);

      header = new org.andengine.c.b.a_2(0, 64, 720,
            64, activity.q());
      header.b(-3227732);
      d(header);

      titleLabel = new b_2(header.L() / 2, 16, TextureManager.smallFont, "LATEST CASH RECEIPTS", 40,
            activity.q());
      titleLabel.b(-660253);
      header.d(titleLabel);
      // Calls setHeaderText so the value it passes to titleLabel.d is computed for this text;
      // refreshReceipts never changes the title.
      setHeaderText("LATEST CASH RECEIPTS");
      
      receiptsBox = new org.andengine.c.b.a_2(16, 137, 688, 238,
            activity.q());
      receiptsBox.b(-3293268);
      d(receiptsBox);

      youBox = new org.andengine.c.b.a_2(5, 5, 380, 43, activity.q());
      youBox.b(0xFFFFFFFF);
      receiptsBox.d(youBox);

      youIcon = new org.andengine.c.e.f(5, 5, 33, 33, TextureManager.avatarFaceTiles,
            activity.q());
      youIcon.b(-1);
      youBox.d(youIcon);

      youLabel = new b_2(48, 7, TextureManager.smallFont, "YOU", 10, activity.q());
      youBox.d(youLabel);

      currentCashBox = new org.andengine.c.b.a_2(youBox.t() + youBox.L(), 5, receiptsBox.L() - 10
            - youBox.L(), youBox.M(), activity.q());
      currentCashBox.b(-4477285);
      receiptsBox.d(currentCashBox);

      currentCashLabel = new b_2(15, 7, TextureManager.smallFont, "CURRENT CASH", 20,
            activity.q());
      currentCashBox.d(currentCashLabel);
      
      // Sample values such as "$ 210K" here, and the row texts below, stay only until the first
      // refreshReceipts call replaces them.
      currentCashValue = new b_2(currentCashBox.L() - 125 + 15, 7, TextureManager.smallFont, "$ 210K", 12,
            activity.q());
      currentCashValue.b(-262918);
      currentCashBox.d(currentCashValue);
      
      listBox = new org.andengine.c.b.a_2(5, youBox.u() + youBox.M() + 5, receiptsBox.L() - 10,
            receiptsBox.M() - 15 - youBox.M(), activity.q());
      listBox.b(-1);

      receiptsBox.d(listBox);

      // The four row arrays share one index and are all sized 3, and refreshReceipts loops over
      // rows.length, so all four must change together to show more entries.
      rows = new org.andengine.c.b.a_2[3];
      rowAmountBoxes = new org.andengine.c.b.a_2[3];
      rowTitles = new b_2[3];
      rowAmounts = new b_2[3];

      int i;
      for (i = 0; i < rows.length; i++) {
         // The second argument steps by 58 from 5, giving 5, 63 and 121 for the three rows.
         rows[i] = new org.andengine.c.b.a_2(5, i * 58 + 5, listBox.L() - 10, 53,
               activity.q());
         rows[i].b(-3227732);
         listBox.d(rows[i]);

         rowAmountBoxes[i] = new org.andengine.c.b.a_2(rows[i].L() - 120, 0, 120, rows[i].M(),
               activity.q());
         rowAmountBoxes[i].b(-8688814);
         rows[i].d(rowAmountBoxes[i]);

         rowTitles[i] = new b_2(15, 11, TextureManager.smallFont, "MOVIE BOUGHT", 40,
               activity.q());
         rowTitles[i].b(-1);
         rows[i].d(rowTitles[i]);

         rowAmounts[i] = new b_2(15, 11, TextureManager.smallFont, "$ -37K", 15, activity.q());
         rowAmounts[i].b(-1);
         rowAmountBoxes[i].d(rowAmounts[i]);
      }

      a_(false);
   }

   /**
    * Sets the text first, because the value passed to d is half the difference between header.L()
    * and titleLabel.L(), read after the text changes.
    */
   private void setHeaderText(String text) {
      titleLabel.a(text);
      titleLabel.d((header.L() - titleLabel.L()) / 2.0F);
      titleLabel.g(1.3F);
   }

   /**
    * Time in ms of the last refresh from b(dt); starting at 0 means the first tick with a station
    * refreshes at once.
    */
   private long lastRefresh;

   private void refreshReceipts() {
      // Callers must make sure activity.gameState.station is set; b(dt) checks this before
      // calling, while onShow relies on it.
      Company company = activity.gameState.station.getActiveChannel();
      int t;

      youIcon.a(company.type.ordinal() - 1);
      youLabel.b(company.type.color);
      // Cash is shown divided by 1000, so 210000 reads as "$ 210 K".
      currentCashValue.a("$ " + (company.getCash() / 1000) + " K");
      
       // entries of yesterday and today, newest shown first
       List list = new ArrayList(company.getCashEntriesOf(activity.gameState.station.balance.day - 1));
       list.addAll(company.getCashEntriesOf(activity.gameState.station.balance.day));

      for (int i = 0; i < rows.length; i++) {
         // Row i reads index size-1-i, walking back from the end: with 5 entries the rows get
         // indices 4, 3 and 2, and with 2 entries the third row gets -1 and shows "-".
         t = list.size() - 1 - i;
         String text;
         String amount;
         CashEntry e;

         if (t >= 0 && t < list.size()) {
            e = (CashEntry) list.get(t);

            // A null entry or an INITIAL_CASH_LOAD entry still takes its row and shows "-" rather
            // than being skipped, so fewer than three real receipts may appear.
            if (e != null && e.cashType != TransactionType.INITIAL_CASH_LOAD) {
                String time = "" + e.owner.formatTime();
                // An owner hour of 25 or more replaces the formatted time with "DAY START".
                if (e.owner.hour() >= 25)
                   time = "DAY START";
                
               text = e.cashType.label.toUpperCase() + " - " + time;
               amount = "$ " + (e.amount / 1000) + " K";
            }
            
            else {
               text = "-";
               amount = text;
            }
         } else {
            text = "-";
            amount = text;
         }

         rowTitles[i].a(text.toUpperCase());
         rowAmounts[i].a(amount);
      }
   }

   @Override
   public void onShow() {
      refreshReceipts();
   }

   @Override
   public void onActionTriggered(UiEvent event, Widget widget) {
   }

   @Override
   public void onResume() {
   }

   @Override
   protected void b(float dt) {
      // The inherited b(dt) runs first on every tick, whether or not the refresh below happens.
      super.b(dt);

      // refresh the list at most every five seconds while visible
      if (p() == true) {
         // Checked because refreshReceipts dereferences the station; once PausePanel's quit clears
         // it, refreshes stop.
         if (activity.gameState.station != null) {
            if (lastRefresh + 5000 <= System.currentTimeMillis()) {
               lastRefresh = System.currentTimeMillis();
               refreshReceipts();
            }
         }
      }
   }

   @Override
   public void onHide() {
   }

   @Override
   public void onPause() {
   }

   /**
    * Returns true and deselects state.topBar.fansButton when p() is true; otherwise returns false
    * and leaves the button as it is.
    */
   public boolean handleBack() {
      if (p() == true) {
         state.topBar.fansButton.setSelected(false);
         return true;
      } else
         return false;
   }
}
