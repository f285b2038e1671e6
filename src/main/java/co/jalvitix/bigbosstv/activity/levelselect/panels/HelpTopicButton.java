/*
 * One 178×68 entry in the help topic list, with a 170×60 background holding the text "id. NAME"
 * built from its Category. setHighlighted passes -1 or 0 to b on the outer entry, leaving the
 * background unchanged. topicData is public because HelpMenuScene compares its id with the current
 * selection.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.data.model.Category;

import org.andengine.c.f.b_2;

public class HelpTopicButton extends org.andengine.c.b.a_2 {
    private final BossMainActivity activity;
    public final Category topicData;
    private final org.andengine.c.b.a_2 background;
    private final b_2 titleText;

    public HelpTopicButton(BossMainActivity gameContext, float yPos, Category helpTopic) {
        super(11.0f, yPos, 178.0f, 68.0f, gameContext.getVertexBufferManager());
        this.activity = gameContext;
        this.topicData = helpTopic;
        this.background = new org.andengine.c.b.a_2(4.0f, 4.0f, 170.0f, 60.0f, gameContext.getVertexBufferManager());
        d(this.background);
        this.background.b(-5658199);
        // For example, id 3 named "Hiring" gives "3. HIRING".
        String textString = new StringBuilder(String.valueOf(helpTopic.id)).append(". ").append(helpTopic.name.toUpperCase()).toString();
        this.titleText = new b_2(0.0f, 0.0f, TextureManager.smallFont, textString, gameContext.getVertexBufferManager());
        this.titleText.g(0.9f);
        this.titleText.a(this.background, true, true);
        this.background.d(this.titleText);
    }

    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            b(-1);
        } else {
            b(0);
        }
    }
}
