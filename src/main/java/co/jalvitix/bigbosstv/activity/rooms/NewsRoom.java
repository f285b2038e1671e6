/*
 * Builds the news room. On the HOME state, two toggle buttons open either a half-screen news panel
 * or a half-screen anchor panel through transitionTo, with 400 ms fades each way. The fade hooks
 * only show or hide the two panels, so the toggle buttons stay on screen in every state. A back
 * press first goes to the open panel's handleBack and returns to HOME only when the panel does not
 * consume it. The room is available while either panel is active.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.activity.newsroom.anchors.panel.AnchorScene;
import co.jalvitix.bigbosstv.activity.newsroom.anchors.panel.NewsTapePanel;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ToggleButton;
import co.jalvitix.bigbosstv.widget.Widget;

public class NewsRoom extends RoomScene implements ActionListener {
    private ToggleButton buyNewsButton;
    private ToggleButton hireAnchorsButton;

    private final NewsTapePanel newsPanel;
    private AnchorScene anchorsPanel;

    public NewsRoom(String name, BossMainActivity act) {
        super(act, name, ScreenType.ROOM, RoomType.NEWS);

        buyNewsButton = new ToggleButton(act, 143, 150, true, "BUY NEWS", UiEvent.NEWSROOM_SHOW_NEWS, this, this);
        addWidget(buyNewsButton);
        hireAnchorsButton = new ToggleButton(act, 139, 219, true, "HIRE ANCHORS", UiEvent.NEWSROOM_SHOW_ANCHORS, this, this);
        // The anchors button is moved up 20 after it is built, from y 219 to 199.
        hireAnchorsButton.widget.setY(hireAnchorsButton.widget.getY() - 20);
        hireAnchorsButton.widget.setVisible(true);
        addWidget(hireAnchorsButton);

        newsPanel = new NewsTapePanel(act, this);
        addWidget(newsPanel);

        anchorsPanel = new AnchorScene(act, this);
        addWidget(anchorsPanel);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Entering starts from a null state with no fade-out, then fades into HOME over 500 ms.
        transitionTo(null, 0, ShopScreenState.HOME, 500);
    }

    @Override
    public void onActionTriggered(UiEvent event, Widget widget) {
        // These events act only from HOME, so pressing a toggle while a panel is open does
        // nothing. Switching panels needs a back press to HOME first.
        if (event == UiEvent.NEWSROOM_SHOW_ANCHORS && currentPanel == ShopScreenState.HOME) {
            transitionTo(ShopScreenState.HOME, 400, ShopScreenState.NEWSROOM_HALFSCREEN_ANCHORS_HOME, 400);
        } else if (event == UiEvent.NEWSROOM_SHOW_NEWS && currentPanel == ShopScreenState.HOME) {
            transitionTo(ShopScreenState.HOME, 400, ShopScreenState.NEWSROOM_HALFSCREEN_NEWS_HOME, 400);
        }
    }

    @Override
    protected void onFadeOutStart(ShopScreenState state, float scrollY) {
        if (state == null)
            return;

        // HOME has no case here, so leaving it hides nothing and the toggle buttons stay visible
        // under the half-screen panel.
        switch (state) {
            case NEWSROOM_HALFSCREEN_NEWS_HOME: {
                newsPanel.setVisible(false);
                break;
            }
            case NEWSROOM_HALFSCREEN_ANCHORS_HOME: {
                anchorsPanel.setVisible(false);
                break;
            }
        }
    }

    @Override
    protected void onFadeInStart(ShopScreenState state, float scrollY) {
        if (state == null)
            return;

        switch (state) {
            case HOME: {
                // Both panels are hidden on entering HOME, whichever one was open.
                newsPanel.setVisible(false);
                anchorsPanel.setVisible(false);
                break;
            }
            case NEWSROOM_HALFSCREEN_NEWS_HOME: {
                newsPanel.setVisible(true);
                break;
            }
            case NEWSROOM_HALFSCREEN_ANCHORS_HOME: {
                anchorsPanel.setVisible(true);
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;

        switch (currentPanel) {
            case NEWSROOM_HALFSCREEN_NEWS_HOME: {
                // the panel may consume the back press itself; otherwise return to the room
                if (!newsPanel.handleBack())
                    transitionTo(ShopScreenState.NEWSROOM_HALFSCREEN_NEWS_HOME, 400, ShopScreenState.HOME, 400);
                // In a panel state the press is always consumed, whether by the panel itself or by
                // the transition back to HOME.
                handled = true;
                break;
            }
            case NEWSROOM_HALFSCREEN_ANCHORS_HOME: {
                if (!anchorsPanel.handleBack())
                    transitionTo(ShopScreenState.NEWSROOM_HALFSCREEN_ANCHORS_HOME, 400, ShopScreenState.HOME, 400);
                handled = true;
                break;
            }
            // HOME and any other state fall to the base room's back handling.
            default:
                handled = super.onBackPressed();
        }

        return handled;
    }

    @Override
    public boolean isAvailable() {
        // The room counts as available if either panel reports itself active.
        return newsPanel.isActive() || anchorsPanel.isActive();
    }
}
