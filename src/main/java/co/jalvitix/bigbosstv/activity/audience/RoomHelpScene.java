/*
 * Paged help overlay for the room the player is currently in. Showing it resets the page to the
 * first one and calls refreshPage, which wraps the page index, looks up the help page for the
 * current room id, fills and resizes the title, text and panels, and logs the page view to Flurry.
 * The arrow buttons step the page index down or up and refresh again, so paging wraps from last to
 * first and back, while CLOSE, the back key or a missing page hide the scene. pageIndex is the
 * only field reassigned after construction.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.HelpPage;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

public class RoomHelpScene extends BaseScene {
   /**
    * Zero-based page number; set to 0 by onShow and brought back into range by clampPageIndex
    * before each lookup.
    */
   private int pageIndex;
   private final HudOverlay owner;
   private final a_2 overlay;
   private final a_2 header;
   private final b_2 title;
   private final a_2 panel;
   private final a_2 prevBox;
   private final ArrowButton prevButton;
   private final a_2 nextBox;
   private final a_2 closeBox;
   private final b_2 pageText;
   private final a_2 pageTitleBar;
   private final b_2 pageTitle;
   private final a_2 pageContent;
   private final a_2 pageBody;
   private final ArrowButton nextButton;
   private final TextButton closeButton;

   public RoomHelpScene(BossMainActivity activity, HudOverlay hudOverlay) {
      super(activity, 0.0F, 0.0F, 720.0F, 386.0F, null, null, true);
      this.owner = hudOverlay;
      this.overlay = new a_2(0.0F, 64.0F, 720.0F, 386.0F, activity.getVertexBufferObjectManager());
      this.overlay.b(-218763805);
      this.d(this.overlay);
      this.header = new a_2(0.0F, 64.0F, 720.0F, 64.0F, activity.getVertexBufferObjectManager());
      this.header.b(-3227732);
      this.d(this.header);
      this.title = new b_2(this.header.L() / 2.0F, 16.0F, TextureManager.smallFont, "ROOM HELP:  ", 80, activity.getVertexBufferObjectManager());
      this.title.b(-660253);
      this.header.d(this.title);
      this.setTitle("ROOM HELP:  ");
      this.panel = new a_2(40.0F, 177.0F, 640.0F, 158.0F, activity.getVertexBufferObjectManager());
      this.panel.b(-3227732);
      this.d(this.panel);
      this.pageTitleBar = new a_2(5.0F, 5.0F, this.panel.L() - 10.0F, 44.0F, activity.getVertexBufferObjectManager());
      this.pageTitleBar.b(-1);
      this.panel.d(this.pageTitleBar);
      this.pageTitle = new b_2(0.0F, 0.0F, TextureManager.smallFont, "PAGE TITLE", 70, activity.getVertexBufferObjectManager());
      this.pageTitle.b(-8688814);
      this.pageTitleBar.d(this.pageTitle);
      this.pageBody = new a_2(0.0F, this.pageTitleBar.u() + this.pageTitleBar.M(), this.panel.L(), this.panel.M() - this.pageTitleBar.M(), activity.getVertexBufferObjectManager());
      this.pageBody.b(-3227732);
      this.panel.d(this.pageBody);
      this.pageContent = new a_2(5.0F, 5.0F, this.pageBody.L() - 10.0F, this.pageBody.M() - 15.0F - 30.0F, activity.getVertexBufferObjectManager());
      this.pageContent.b(-1);
      this.pageBody.d(this.pageContent);
      this.pageText = new b_2(15.0F, 0.0F, TextureManager.smallFont, "    ", 350, activity.getVertexBufferObjectManager());
      this.pageText.g(0.9F);
      this.pageText.b(-8688814);
      this.pageContent.d(this.pageText);
      // The three bottom boxes share one offset below the panel and are placed at the panel's t()
      // plus L() minus 200, 140 and 80; refreshPage moves all three again after the panel is
      // resized.
      this.prevBox = new a_2(this.panel.t() + this.panel.L() - 80.0F - 20.0F - 100.0F, this.panel.u() + this.panel.M() - 1.0F, 50.0F, 40.0F, activity.getVertexBufferObjectManager());
      this.prevBox.b(-3227732);
      this.d(this.prevBox);
      this.prevButton = new ArrowButton(activity, 0.0F, 0.0F, 26.0F, 26.0F, UiEvent.NAVIGATE_LEFT, TextureManager.hudButtonArrowUp, this, this);
      this.prevButton.attachTo(this.prevBox);
      this.prevButton.sprite.f(270.0F);
      this.prevBox.d(this.prevButton);
      this.prevButton.init();
      this.nextBox = new a_2(this.panel.t() + this.panel.L() - 80.0F - 10.0F - 50.0F, this.panel.u() + this.panel.M() - 1.0F, 50.0F, 40.0F, activity.getVertexBufferObjectManager());
      this.nextBox.b(-3227732);
      this.d(this.nextBox);
      this.nextButton = new ArrowButton(activity, 0.0F, 0.0F, 26.0F, 26.0F, UiEvent.NAVIGATE_RIGHT, TextureManager.hudButtonArrowUp, this, this);
      this.nextButton.attachTo(this.nextBox);
      this.nextButton.sprite.f(90.0F);
      this.nextBox.d(this.nextButton);
      this.nextButton.init();
      this.closeBox = new a_2(this.panel.t() + this.panel.L() - 80.0F, this.panel.u() + this.panel.M() - 1.0F, 80.0F, 40.0F, activity.getVertexBufferObjectManager());
      this.closeBox.b(-3227732);
      this.d(this.closeBox);
      this.closeButton = new TextButton(activity, 0.0F, 0.0F, this.closeBox.L(), this.closeBox.M(), UiEvent.HUD_ROOMHELP_CLOSE, this, this, "CLOSE", -1, -16777216, 1.1F);
      this.closeBox.d(this.closeButton);
      this.closeButton.init();
      this.setShown(false);
   }

   private void setTitle(String text) {
      this.title.a(text);
      this.title.d((this.header.L() - this.title.L()) / 2.0F);
      this.title.g(1.3F);
   }

   /**
    * Builds string parameters for the Flurry event. Any exception, such as one from a null
    * station, is passed to Crittercism and is not rethrown, so the page still displays.
    */
   private void logPageView(String room, int page) {
      try {
         Map params = new HashMap<>();
         TvStation station = this.gameContext.gameState.station;
         Company company = station.getActiveChannel();
         params.put("City", "" + station.config.channelId);
         params.put("MatchId", "" + station.stationId);
         params.put("DayNum", "" + station.balance.day);
         params.put("Cash", "" + company.getCash());
         params.put("Score", "" + company.reputation);
         params.put("Room", "" + room);
         params.put("PageNum", "" + page);
         FlurryAgent.logEvent("Boss_Room_Help_Page", params);
      } catch (Exception e) {
         Crittercism.logHandledException(e);
      }

   }

   private void hide() {
      this.setShown(false);
   }

   /**
    * With no station nothing changes. Otherwise the index is wrapped before the lookup, and a
    * missing page hides the scene through a HideRoomHelpTask handed to gameContext.a instead of
    * filling the widgets.
    */
   private void refreshPage() {
      if(this.gameContext.gameState.station != null) {
         this.clampPageIndex();
         HelpPage page = this.gameContext.sessionTracker.findByName(this.getCurrentCity(), this.pageIndex);
         if(page == null) {
            this.gameContext.a(new HideRoomHelpTask(this));
         } else {
            String roomName = this.gameContext.sceneManager.getRoomByNumber(this.getCurrentCity()).roomInfo.label;
            this.setTitle("ROOM INFO: " + roomName.toUpperCase());
            this.logPageView(roomName, this.pageIndex);
            // Shows the one-based page number; pageIndex 0 with the title "Desk" gives "1. DESK".
            this.pageTitle.a(new StringBuilder(String.valueOf(this.pageIndex + 1)).append(". ").append(page.title.toUpperCase()).toString());
            this.pageTitle.a(this.pageTitleBar, true, true);
            // The wrap width passed is 90% of pageContent.L() divided by pageText.v().
            this.pageText.a(TextUtil.wrapText(this.pageText.a(), page.body, this.pageContent.L() * 0.9F / this.pageText.v()));
            this.pageText.f(0.0F, 0.0F);
            // Resize the panels to the wrapped text and re-center them
            this.pageContent.k(this.pageText.O() + 16.0F);
            this.pageBody.k(this.pageContent.M() + 5.0F + 5.0F);
            this.panel.k(this.pageBody.M() + this.pageTitleBar.M() + 5.0F);
            // Places the panel in the space below the header, half of what is left of 316; with a
            // header.u() of 64, a header.M() of 64 and a panel.M() of 150, the result is 64 + 64 +
            // (316 - 64 - 150) / 2 = 179.
            this.panel.e(this.header.u() + this.header.M() + (316.0F - this.header.M() - this.panel.M()) / 2.0F);
            // The boxes follow the resized panel so they stay under its lower edge.
            this.prevBox.e(this.panel.u() + this.panel.M() - 1.0F);
            this.nextBox.e(this.panel.u() + this.panel.M() - 1.0F);
            this.closeBox.e(this.panel.u() + this.panel.M() - 1.0F);
            this.pageText.a(this.pageContent, false, true);
         }
      }
   }

   // Room id of the current scene, or null when the current scene is not a room
   private String getCurrentCity() {
      String roomId;
      co.jalvitix.bigbosstv.activity.building.BaseScene scene = this.gameContext.sceneManager.currentScreen;
      if(scene != null && scene instanceof RoomScene) {
         roomId = ((RoomScene)scene).roomId;
      } else {
         roomId = null;
      }

      return roomId;
   }

   // Wraps the page index around the number of help pages for the room
   private void clampPageIndex() {
      // With 3 pages, an index of -1 becomes 2 and an index of 3 becomes 0. With 0 pages, an index
      // of -1 stays -1 and 0 stays 0, and the lookup then runs with that value.
      int pageCount = this.gameContext.sessionTracker.countMatching(this.getCurrentCity());
      if(this.pageIndex < 0) {
         int lastPage = pageCount - 1;
         this.pageIndex = lastPage;
      } else if(this.pageIndex >= pageCount) {
         this.pageIndex = 0;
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
    * Consumes the back press only while the scene is showing, hiding it in that case.
    */
   public boolean onBackPressed() {
      boolean handled;
      if(!this.isShowing()) {
         handled = false;
      } else {
         this.hide();
         handled = true;
      }

      return handled;
   }

   @Override
   public void onShow() {
      // Every opening starts at the first page.
      this.pageIndex = 0;
      this.refreshPage();
   }

   @Override
   public void onActionTriggered(UiEvent event, Widget widget) {
      if(event == UiEvent.HUD_ROOMHELP_CLOSE) {
         this.hide();
      } else if(event == UiEvent.NAVIGATE_RIGHT) {
         // Stepping past either end is wrapped by clampPageIndex inside refreshPage.
         ++this.pageIndex;
         this.refreshPage();
      } else if(event == UiEvent.NAVIGATE_LEFT) {
         --this.pageIndex;
         this.refreshPage();
      }

   }
}
