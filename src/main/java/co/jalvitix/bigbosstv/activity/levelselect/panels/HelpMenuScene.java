/*
 * Builds a 720×480 help screen with a 520-wide left panel for the selected topic's text and a
 * 200-wide right panel listing topics between up and down arrow buttons. Topics come from
 * activity.sessionTracker.getEntries() and are matched by Category.id against selectedTopicIndex.
 * onShow resets the selection to 1 and calls refresh, which builds the topic list once, updates
 * highlights, rebuilds the text and logs a Flurry event. Selecting a topic reaches onTopicSelected
 * through TopicPickerList, which plays a click, stores the id and refreshes. Back and close both
 * raise MAINMENU_HELP_RETURN, which onActionTriggered handles.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.MainMenuScene;
import co.jalvitix.bigbosstv.activity.elevator.ScreenId;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.model.SoundCue;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.core.widget.ScrollList;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.Category;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.c.f.b_2;

public class HelpMenuScene extends BaseScene {
    /**
     * Holds a Category.id, not a list position; it starts at 1 and is reset to 1 in onShow.
     */
    private int selectedTopicIndex;
    private final MainMenuScene screenManager;
    private final org.andengine.c.b.a_2 rightPanel;
    private final org.andengine.c.b.a_2 leftPanel;
    private final b_2 headerText;
    private final ArrowButton upButton;
    private final ArrowButton downButton;
    private final org.andengine.c.b.a_2 headerBar;
    private final ScrollList topicList;
    private org.andengine.c.b.a_2 footerBar;
    private ScrollList helpTextList;
    private TextButton backButton;
    private ArrowButton closeButton;

    public HelpMenuScene(final BossMainActivity gameContext, MainMenuScene baseScene) {
        super(gameContext, 0.0f, 0.0f, 720.0f, 480.0f, baseScene, null, true);
        this.selectedTopicIndex = 1;
        this.screenManager = baseScene;
        this.rightPanel = new org.andengine.c.b.a_2(520.0f, 0.0f, 200.0f, 480.0f, gameContext.getVertexBufferManager());
        d(this.rightPanel);
        this.leftPanel = new org.andengine.c.b.a_2(0.0f, 0.0f, 520.0f, 480.0f, gameContext.getVertexBufferManager());
        d(this.leftPanel);
        this.leftPanel.d(new org.andengine.c.e.e(0.0f, 0.0f, this.leftPanel.L(), this.leftPanel.M(), TextureManager.countryMapBkgGradient, gameContext.getVertexBufferManager()));
        this.headerBar = new org.andengine.c.b.a_2(0.0f, 0.0f, 520.0f, 48.0f, gameContext.getVertexBufferManager());
        this.headerBar.b(-33505);
        this.leftPanel.d(this.headerBar);
        this.headerText = new b_2(0.0f, 0.0f, TextureManager.largeFont, "HELP", 70, gameContext.getVertexBufferManager());
        this.headerText.b(-1);
        this.headerText.a(this.headerBar, true, true);
        this.headerBar.d(this.headerText);
        this.upButton = new ArrowButton(gameContext, 0.0f, 0.0f, 30.0f, 30.0f, UiEvent.SELECTLEVEL_COUNTRY_LIST_UP, TextureManager.hudButtonArrowUp, this, this);
        this.upButton.b(-16777216);
        this.upButton.j(200.0f);
        this.upButton.k(48.0f);
        this.upButton.arrowIcon.a_((200.0f - this.upButton.arrowIcon.L()) / 2.0f, 9.0f);
        this.downButton = new ArrowButton(gameContext, 0.0f, 432.0f, 30.0f, 30.0f, UiEvent.SELECTLEVEL_COUNTRY_LIST_DOWN, TextureManager.hudButtonArrowUp, this, this);
        this.downButton.b(-16777216);
        this.downButton.j(200.0f);
        this.downButton.k(48.0f);
        this.downButton.arrowIcon.a_((200.0f - this.downButton.arrowIcon.L()) / 2.0f, 9.0f);
        this.downButton.arrowIcon.f(180.0f);
        this.rightPanel.d(this.upButton);
        this.rightPanel.d(this.downButton);
        // Starts at 48 and is 384 tall, filling the band between the 48-high up button and the
        // down button at 432 (48 + 384 = 432).
        this.topicList = new TopicPickerList(this, gameContext, 0.0f, 48.0f, this.rightPanel.L(), 384.0f, true, false);
        this.rightPanel.b(-9605779);
        this.rightPanel.d(this.topicList);
        this.helpTextList = new HelpTextList(this, gameContext, 0.0f, 48.0f, this.leftPanel.L(), 384.0f, true, false);
        this.leftPanel.d(this.helpTextList);
        this.footerBar = new org.andengine.c.b.a_2(0.0f, 432.0f, 520.0f, 48.0f, gameContext.getVertexBufferManager());
        this.footerBar.b(-33505);
        this.leftPanel.d(this.footerBar);
        this.backButton = new TextButton(gameContext, 0.0f, 0.0f, 150.0f, 30.0f, UiEvent.MAINMENU_HELP_RETURN, this, this, "BACK TO MAIN MENU", -1, -16777216, 0.9f);
        this.backButton.a(this.footerBar, true, true);
        this.footerBar.d(this.backButton);
        // Placed 50 left of backButton's t(), which is read only after backButton has been
        // positioned against footerBar.
        this.closeButton = new ArrowButton(gameContext, this.backButton.t() - 50.0f, 10.0f, 28.0f, 28.0f, UiEvent.MAINMENU_HELP_RETURN, TextureManager.hudButtonArrowUp, this, this);
        this.closeButton.arrowIcon.f(270.0f);
        this.footerBar.d(this.closeButton);
    }

    private HelpTopicButton createTopicItem(Category helpTopic, float yPos) {
        return new HelpTopicButton(activity, yPos, helpTopic);
    }

    /**
     * Sends the id as a string under HelpTopicIndex. Any Exception is passed to Crittercism.a and
     * does not propagate out of refresh.
     */
    private void logTopicView(int id) {
        try {
            Map map = new HashMap();
            map.put("HelpTopicIndex", String.valueOf(id));
            FlurryAgent.logEvent("Boss_Main_Help_Topic", map);
        } catch (Exception e) {
            Crittercism.a(e);
        }
    }

    void onTopicSelected(HelpTopicButton topic) {
        activity.overlay.playSoundEffect(SoundCue.SFX_CLICK_BUTTON_2);
        this.selectedTopicIndex = topic.topicData.id;
        refresh();
    }

    /**
     * If no Category has the selected id, the header and the text list keep their old content.
     * Otherwise the header becomes "id. NAME" and is re-centred, the list is cleared, and each
     * item is wrapped to the list width minus 35 and stacked 20 apart; a first item at 14 whose
     * M() is 40 puts the next one at 74.
     */
    private void showTopicDetails() {
        Category selected = findTopicByIndex();
        if (selected != null) {
            this.headerText.a(new StringBuilder(String.valueOf(selected.id)).append(". ").append(selected.name.toUpperCase()).toString());
            this.headerText.a(this.headerBar, true, true);
            this.helpTextList.clearItems();
            float itemHeight = 14.0f;
            for (String str : (List<String>) selected.items) {
                String text = TextUtil.wrapText(TextureManager.smallFont, str, (this.helpTextList.L() - 35.0f));
                b_2 helpText = new b_2(20.0f, itemHeight, TextureManager.smallFont, text, activity.getVertexBufferManager());
                helpText.b(-16777216);
                this.helpTextList.addItem(helpText);
                itemHeight += helpText.M() + 20.0f;
            }
        }
    }

    /**
     * Linear search that returns the first Category with the matching id, or null when none
     * matches, including when getEntries() is empty.
     */
    private Category findTopicByIndex() {
        Category helpTopic = null;
        for (Category topic : (List<Category>) activity.sessionTracker.getEntries()) {
            if (topic.id == this.selectedTopicIndex) {
                helpTopic = topic;
                break;
            }
        }
        return helpTopic;
    }

    /**
     * Every item is cast to HelpTopicButton, so the topic list must hold only those; any button
     * whose id equals the selection is highlighted.
     */
    private void updateTopicHighlights() {
        for (int i = 0; i < this.topicList.itemList.y(); i++) {
            HelpTopicButton topicButton = (HelpTopicButton) this.topicList.itemList.c(i);
            topicButton.setHighlighted(this.selectedTopicIndex == topicButton.topicData.id);
        }
    }

    /**
     * Skipped once the list has items, so topics added to getEntries() later never appear. Buttons
     * start at 8 with 8 between them, so with HelpTopicButton's 68 height they sit at 8, 84 and
     * 160.
     */
    private void populateTopicList() {
        if (this.topicList.itemList.y() <= 0) {
            float totalHeight = 8.0f;
            for (Category topic : (List<Category>) activity.sessionTracker.getEntries()) {
                HelpTopicButton topicButton = createTopicItem(topic, totalHeight);
                totalHeight += topicButton.M() + 8.0f;
                this.topicList.addItem(topicButton);
            }
        }
    }

    /**
     * The list must be populated before highlights are applied, and logging runs last with the id
     * that was just shown.
     */
    private void refresh() {
        populateTopicList();
        updateTopicHighlights();
        showTopicDetails();
        logTopicView(this.selectedTopicIndex);
    }

    /**
     * Every showing resets the selection to topic 1 rather than the last viewed one.
     */
    @Override
    public void onShow() {
        this.selectedTopicIndex = 1;
        refresh();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onActionTriggered(UiEvent event, Widget widget) {
        if (event == UiEvent.SELECTLEVEL_COUNTRY_LIST_UP) {
            // 76 is one 68-high topic button plus its 8 gap, so each arrow press scrolls by the
            // step between two entries.
            this.topicList.scrollBy(76.0f);
        } else if (event == UiEvent.SELECTLEVEL_COUNTRY_LIST_DOWN) {
            this.topicList.scrollBy(-76.0f);
        } else if (event == UiEvent.MAINMENU_HELP_RETURN) {
            // Asks screenManager to move from HELP to HOME with 300L for both sides.
            this.screenManager.transitionTo(ScreenId.HELP, 300L, ScreenId.HOME, 300L);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
