/*
 * Pause screen for a running game, with sound and music toggles, a button back to the main menu,
 * and goal, time-left and status lines for the current station. onShow calls refreshPanel, saves
 * the game if more than 5000 ms have passed since this panel last saved, and calls
 * activity.overlay.updateFade. refreshPanel syncs the toggles with activity.hud.prefs. Then, only
 * when a station exists, it runs refreshTexts, which fills dayText, timeLeftText and statusText,
 * and copies those strings into the labels. onActionTriggered flips preferences or ends the game,
 * and handleBack deselects the top bar's dayButton.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.ProgramSlot;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.core.widget.ToggleButton;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.f.b_2;

public class PausePanel extends BaseScene {

   private final HudOverlay state;

   private final org.andengine.c.b.a_2 background;
   private final org.andengine.c.b.a_2 header;
   private final b_2 titleLabel;
   
   private final org.andengine.c.b.a_2 menuBox;
   private final org.andengine.c.b.a_2 soundRow;
   private final b_2 soundLabel;
   private final ToggleButton soundToggle;
   private final org.andengine.c.b.a_2 musicRow;
   private final b_2 musicLabel;
   private final ToggleButton musicToggle;
   private org.andengine.c.b.a_2 quitSlot;
   private TextButton quitButton;

   private final org.andengine.c.b.a_2 goalBox;
   private final org.andengine.c.b.a_2 goalBar;
   private final b_2 goalLabel;
   private final org.andengine.c.b.a_2 timeBox;
   private final org.andengine.c.b.a_2 goalValueBox;
   private final b_2 goalText;
   private final org.andengine.c.b.a_2 timeValueBox;
   private final b_2 timeText;
   private final org.andengine.c.b.a_2 statusBox;
   private final org.andengine.c.b.a_2 statusValueBox;
   private final b_2 timeLabel;
   private final b_2 cashText;
   private final b_2 statusLabel;

   public PausePanel(BossMainActivity activity, HudOverlay hudState) {
      super(activity, 0, 0, 720, 386, null, null, true);
      this.activity = activity;
      state = hudState;

      background = new org.andengine.c.b.a_2(0, 64, 720,
            386, activity.q());
      background.b(-218763805);
      d(background);

      header = new org.andengine.c.b.a_2(0, 64, 720,
            64, activity.q());
      header.b(-3227732);
      d(header);

      titleLabel = new b_2(header.L() / 2, 16, TextureManager.smallFont, "GAME PAUSED", 40,
            activity.q());
      titleLabel.b(-660253);
      header.d(titleLabel);
      setHeaderText("GAME PAUSED");
      
      menuBox = new org.andengine.c.b.a_2(16, 137, 688, 238,
            activity.q());
      menuBox.b(-3293268);
      d(menuBox);

      soundRow = new org.andengine.c.b.a_2(5, 5, 220, 43, activity.q());
      soundRow.b(0xFFFFFFFF);
      menuBox.d(soundRow);

      soundLabel = new b_2(25, 7, TextureManager.smallFont, "SOUND", 20,
            activity.q());
      soundLabel.b(-3227990);
      soundRow.d(soundLabel);
      
      // The UiEvent given to each control is what onActionTriggered matches on, and this panel is
      // passed in twice; register() follows each control's creation.
      soundToggle = new ToggleButton(activity, 110, 9, 80, 27, UiEvent.HUD_PAUSEPANEL_TOGGLESOUND, TextureManager.toggleButtons, this, this);
      soundRow.d(soundToggle);
      soundToggle.register();
      
      musicRow = new org.andengine.c.b.a_2(soundRow.t() + soundRow.L() + 5, 5, 220, 43, activity.q());
      musicRow.b(0xFFFFFFFF);
      menuBox.d(musicRow);

      musicLabel = new b_2(25, 7, TextureManager.smallFont, "MUSIC", 20,
            activity.q());
      musicLabel.b(-3227990);
      musicRow.d(musicLabel);

      musicToggle = new ToggleButton(activity, 110, 9, 80, 27, UiEvent.HUD_PAUSEPANEL_TOGGLEMUSIC, TextureManager.toggleButtons, this, this);
      musicRow.d(musicToggle);
      musicToggle.register();

      // Position and size are computed from musicRow, so musicRow must be built first; the same
      // holds for goalBox with soundRow, and for each later box with the one above it.
      quitSlot = new org.andengine.c.b.a_2(musicRow.t() + musicRow.L() + 5, 5,
            (menuBox.L() - musicRow.t() - musicRow.L() - 10), 43, activity.q());
      quitSlot.b(0xFFFFFFFF);
      menuBox.d(quitSlot);

      quitButton = new TextButton(activity, 0, 0, quitSlot.L(), quitSlot.M(), UiEvent.HUD_PAUSEPANEL_QUITGAME, this, this, "MAIN MENU", -3227990, -16777216, 1.1f);
      quitSlot.d(quitButton);
      quitButton.register();
      
      goalBox = new org.andengine.c.b.a_2(5, soundRow.u() + soundRow.M() + 5, menuBox.L() - 10, 
            menuBox.M() - soundRow.M() - 16, activity.q());
      goalBox.b(-1);
      menuBox.d(goalBox);

      goalBar = new org.andengine.c.b.a_2(5, 4, goalBox.L() - 10, 54, activity.q());
      goalBar.b(-3227732);
      goalBox.d(goalBar);

      goalLabel = new b_2(10, 10, TextureManager.smallFont, "GOAL", 15,
            activity.q());
      goalBar.d(goalLabel);

      goalValueBox = new org.andengine.c.b.a_2(150, 0, goalBar.L() - 150, goalBar.M(), activity.q());
      goalValueBox.b(-8688815);
      goalBar.d(goalValueBox);

      // These sample strings remain until refreshPanel runs with a station set; without one, the
      // labels keep whatever they last showed.
      goalText = new b_2(10, 10, TextureManager.smallFont, "ACUMULATE $ 750 K UNTIL DAY #10", 200, activity.q());
      goalText.b(0xFFFFFFFF);
      goalText.g(0.9f);
      goalValueBox.d(goalText);
      
      timeBox = new org.andengine.c.b.a_2(5, goalBar.u() + goalBar.M() + 4, goalBox.L() - 10, 54, activity.q());
      timeBox.b(-3227732);
      goalBox.d(timeBox);

      timeLabel = new b_2(10, 10, TextureManager.smallFont, "TIME LEFT", 15,
            activity.q());
      timeBox.d(timeLabel);

      timeValueBox = new org.andengine.c.b.a_2(150, 0, timeBox.L() - 150, timeBox.M(), activity.q());
      timeValueBox.b(-8688815);
      timeBox.d(timeValueBox);

      timeText = new b_2(10, 10, TextureManager.smallFont, "8 DAYS LEFT", 50, activity.q());
      timeText.b(0xFFFFFFFF);
      timeText.g(0.9f);
      timeValueBox.d(timeText);
      
      statusBox = new org.andengine.c.b.a_2(5, timeBox.u() + timeBox.M() + 4, goalBox.L() - 10, 54, activity.q());
      statusBox.b(-3227732);
      goalBox.d(statusBox);

      statusLabel = new b_2(10, 10, TextureManager.smallFont, "STATUS", 15,
            activity.q());
      statusBox.d(statusLabel);

      statusValueBox = new org.andengine.c.b.a_2(150, 0, statusBox.L() - 150, statusBox.M(), activity.q());
      statusValueBox.b(-8688815);
      statusBox.d(statusValueBox);

      cashText = new b_2(10, 10, TextureManager.smallFont, "CURRENT CASH $210 K (LOAN DISCOUNTED)", 200, activity.q());
      cashText.b(0xFFFFFFFF);
      cashText.g(0.9f);
      statusValueBox.d(cashText);
      
      a_(false);
   }
   
   private void setHeaderText(String text) {
      titleLabel.a(text);
      titleLabel.d((header.L() - titleLabel.L()) / 2.0F);
      titleLabel.g(1.3F);
   }

   private void refreshPanel() {
      // The toggles are synced before the station check, so they match the preferences even when
      // no game is loaded.
      soundToggle.setChecked(activity.hud.prefs.isSoundEffectsEnabled(), false);
      musicToggle.setChecked(activity.hud.prefs.isMusicEnabled(), false);
      

      // Every text helper below dereferences the station, so nothing past this point runs without
      // one.
      TvStation station = activity.gameState.station;
      if (station == null)
         return;
      
      // Must run before the three a(...) calls below, which read the fields it fills.
      refreshTexts();
      
      // The title is rebuilt on each refresh from the show's city; a city named Oslo gives "OSLO -
      // GAME PAUSED".
      City city = station.config.getShow(activity).city;
      setHeaderText(city.name.toUpperCase() + " - GAME PAUSED");
      
      goalText.a(dayText.toUpperCase());
      timeText.a(timeLeftText.toUpperCase());
      cashText.a(statusText.toUpperCase());
      
      goalText.h(0.0f);
      timeText.h(0.0f);
      cashText.h(0.0f);
   }

   /**
    * Time in ms of the last save from onShow; starting at 0 means the first show saves.
    */
   private long lastRefresh;

   /**
    * Rewritten by refreshTexts and read only by refreshPanel.
    */
   private String timeLeftText;
   private String statusText;
   private String dayText;
   
   private void refreshTexts() {
      updateDayText();
      updateTimeLeft();
      updateStatus();
   }
   
   private void updateTimeLeft() {
      int targetDay;
      TvStation station = activity.gameState.station;
      // A negative slot means no deadline; otherwise it is the zero-based target day, which
      // updateDayText shows one-based.
      targetDay = station.config.programSlot.slot;

      if (targetDay < 0) {
         timeLeftText = "NO TIME LIMIT";
      } else {
         SlotTime balance = station.balance;

         if (balance.day == targetDay) {
            // Hours left on the target day run up to hour 24. Hour 20 gives 25-20-1 = 4 and "4
            // hours left!", hour 23 gives "One hour left!", hour 24 gives 0 and switches to
            // minutes, and hour 25 or later gives "Finishing...".
            int h = 25 - balance.hour() - 1;

            if (h >= 2) {
               timeLeftText = h + " hours left!";
            } else if (h == 1) {
               timeLeftText = "One hour left!";
            } else if (h == 0) {
               // Minutes come from slotIndex() modulo 60; a slotIndex of 1455 gives 15, and so "45
               // minutes left!".
               timeLeftText = (60 - balance.slotIndex() % 60) + " minutes left!";
            } else if (h < 0) {
               timeLeftText = "Finishing...";
            }
         } else if (balance.day == targetDay - 1) {
            timeLeftText = "Until tomorrow!";
         } else if (balance.day < targetDay - 1) {
            // Counts days from the current one to the target, so day 3 with target 10 shows "7
            // days left"; the day before the target shows "Until tomorrow!" instead.
            timeLeftText = (targetDay - balance.day) + " days left";
         } else if (balance.day > targetDay) {
            timeLeftText = "Finishing...";
         }
      }
   }
   
   /**
    * Builds the status line from the station's program type; a program value with no case here
    * leaves statusText as it was before.
    */
   private void updateStatus() {
      TvStation station = activity.gameState.station;
      Company company = station.getActiveChannel();
      
      switch (station.config.programSlot.program) {
         case ACCUMULATE_CASH:
            // company.day is subtracted from cash before dividing by 1000, so cash 500000 with day
            // 200000 shows "$ 300 k" plus the loan note, which is added only when day is non-zero.
            statusText = "CURRENT CASH: $ " + ((company.getCash() - company.day) / 1000) + " k";
            if (company.day != 0) statusText += " (LOAN DISCOUNTED)";
            break;
         case SURVIVE_DAYS:
            statusText = "ONGOING";
            break;
         case MAKE_COMPETITOR_BANKRUPT:
            statusText = "ONGOING";
            break;
         case ACCUMULATE_POINTS:
            statusText = "CURRENT SCORE: " + company.reputation + " points";
            break;
         case WIN_CONTESTS:
            // Counts won contests for the active channel's type through cameraRig, and n picks the
            // zero, singular or plural wording.
            int n = activity.gameState.cameraRig.countContestsWon(company.type);
            if (n == 0) { statusText = "No contests won "; break; }
            if (n == 1) { statusText = "One contest won"; break; }
            statusText = n + " contests won";
      }
   }
   
   /**
    * Appends the deadline one-based, so a slot of 9 adds " until Day #10"; a negative slot leaves
    * only the text from describe.
    */
   private void updateDayText() {
      ProgramSlot slot = activity.gameState.station.config.programSlot;
      String text = activity.adManager.describe(slot, false);
      
      int targetDay = slot.slot;
      if (targetDay >= 0) {
         text += " until Day #" + (targetDay + 1);
      }
      
      dayText = text;
   }

   @Override
   public void onShow() {
      refreshPanel();
      
      // Saves only when more than 5000 ms have passed since this panel last saved, so reopening it
      // within five seconds does not save again.
      if (lastRefresh + 5000 < System.currentTimeMillis()) {
         lastRefresh = System.currentTimeMillis();
         activity.saveManager.saveCurrentGame();
      }
      
      activity.overlay.updateFade();
   }

   @Override
   public void onActionTriggered(UiEvent event, Widget currentWidget) {
      if (event == UiEvent.HUD_PAUSEPANEL_TOGGLESOUND) {
         // Flips the stored preference, then calls refreshPanel so the toggle shows the new value.
         activity.hud.prefs.setSoundEffectsEnabled(!activity.hud.prefs.isSoundEffectsEnabled());
         refreshPanel();
      }
      
      else if (event == UiEvent.HUD_PAUSEPANEL_TOGGLEMUSIC) {
         activity.hud.prefs.setMusicEnabled(!activity.hud.prefs.isMusicEnabled());
         // updateFade runs only when music has just been switched off.
         if (!activity.hud.prefs.isMusicEnabled()) activity.overlay.updateFade();
         refreshPanel();
      }
      
      else if (event == UiEvent.HUD_PAUSEPANEL_QUITGAME) {
         // Clearing the station first makes refreshPanel and LatestReceiptsPanel's refresh skip
         // their station-dependent work afterward.
         activity.gameState.station = null;
         // Un-pauses too, or the next match's start would wait in the paused command queue.
         activity.sceneManager.hud.pauseButton.setSelected(false);
         activity.sceneManager.setScreen(ScreenType.MAIN_MENU, null);
      }
   }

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
    * Returns true and deselects state.topBar.dayButton when p() is true; otherwise returns false
    * without touching it.
    */
   public boolean handleBack() {
      if (p() == true) {
         state.topBar.dayButton.setSelected(false);
         return true;
      }
      
      else return false;
   }

}
