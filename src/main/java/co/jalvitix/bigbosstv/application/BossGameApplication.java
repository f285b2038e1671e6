/*
 * Keeps the running main activity in a public field. canLoadAds reports true exactly while that
 * field is non-null, and nothing in this class sets or clears it.
 */
package co.jalvitix.bigbosstv.application;

import android.app.Application;

import co.jalvitix.bigbosstv.activity.BossMainActivity;

/**
 * The game's application: holds the running activity, whose ad scheduler asks it before
 * loading interstitials.
 */
public class BossGameApplication extends Application
{
    public BossMainActivity activity;

    /**
     * Ads load only while the game's activity is attached.
     */
    public boolean canLoadAds()
    {
        return activity != null;
    }
}
