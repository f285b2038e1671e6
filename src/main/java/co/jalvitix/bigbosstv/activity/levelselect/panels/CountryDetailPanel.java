/*
 * Builds a 178×120 panel for one Country. It stacks a title bar with the upper-cased name, a body
 * holding the texture from gameController.getTexture(country.countryMap), and a footer bar holding
 * a countryListLock icon. The constructor finishes with setHighlighted(false) and
 * setFooterVisible(false), and both public setters can change these states again later.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.action.location.Country;
import org.andengine.c.f.b_2;

public class CountryDetailPanel extends org.andengine.c.b.a_2 {
    private final BossMainActivity activity;
    public final Country country;
    private org.andengine.c.b.a_2 titleBar;
    private b_2 titleLabel;
    private org.andengine.c.b.a_2 bodyPanel;
    private final org.andengine.c.e.e flagImage;
    private org.andengine.c.b.a_2 footerBar;
    private org.andengine.c.e.e icon;

    public CountryDetailPanel(BossMainActivity gameContext, float yPos, Country country) {
        super(11.0f, yPos, 178.0f, 120.0f, gameContext.getVertexBufferManager());
        this.activity = gameContext;
        this.country = country;
        this.titleBar = new org.andengine.c.b.a_2(4.0f, 4.0f, 170.0f, 27.0f, gameContext.getVertexBufferManager());
        d(this.titleBar);
        this.titleBar.b(-5658199);
        String upperCase = country.name.toUpperCase();
        // Centred in the title bar once its width is known.
        this.titleLabel = new b_2(this.titleBar.L() / 2.0f, -2.0f, TextureManager.smallFont, upperCase, 50, gameContext.getVertexBufferManager());
        // The label is re-centred as (170 - label width) / 2, so a 90-wide label gets 40; this
        // replaces the L()/2 value passed to the constructor.
        this.titleLabel.d((this.titleBar.L() - this.titleLabel.L()) / 2.0f);
        this.titleLabel.g(0.9f);
        this.titleBar.d(this.titleLabel);
        this.bodyPanel = new org.andengine.c.b.a_2(4.0f, 31.0f, 170.0f, 85.0f, gameContext.getVertexBufferManager());
        d(this.bodyPanel);
        this.bodyPanel.b(-2565928);
        // Centres the 112×80 image in the 170×85 body at offsets (170 - 112) / 2 = 29 and (85 -
        // 80) / 2 = 2.5.
        this.flagImage = new org.andengine.c.e.e((this.bodyPanel.L() - 112.0f) / 2.0f, (this.bodyPanel.M() - 80.0f) / 2.0f, 112.0f, 80.0f, gameContext.gameController.getTexture(country.countryMap), gameContext.getVertexBufferManager());
        this.bodyPanel.d(this.flagImage);
        // Shares the title bar's origin and is 112 high, so it spans the title bar (4 to 31) and
        // the body (31 to 116) exactly.
        this.footerBar = new org.andengine.c.b.a_2(4.0f, 4.0f, 170.0f, 112.0f, gameContext.getVertexBufferManager());
        d(this.footerBar);
        this.footerBar.b(-872415232);
        // The icon is centred across the footer at (170 - 50) / 2 = 60.
        this.icon = new org.andengine.c.e.e((this.footerBar.L() - 50.0f) / 2.0f, 35.0f, 50.0f, 65.0f, TextureManager.countryListLock, gameContext.getVertexBufferManager());
        this.footerBar.d(this.icon);
        setHighlighted(false);
        setFooterVisible(false);
    }

    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            b(-1);
        } else {
            b(0);
        }
    }

    public void setFooterVisible(boolean visible) {
        this.footerBar.a_(visible);
    }
}
