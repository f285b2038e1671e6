/*
 * Decides when, and from which AdProvider, an interstitial is shown. update, throttled to once per
 * 500 ms, lazily adds one InterstitialProvider and then calls update on every provider while the
 * application allows ad loading. canShow checks the gating rules (activity ready, providers
 * present, no ad-removal entitlement, two minutes since the last purchase, and the interval since
 * lastShownTime) and, when all pass, posts InterstitialRunnable, whose showInterstitial picks the
 * highest-priority ready provider and advances the rotation in currentProvider.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.model.Entitlement;

import com.crittercism.app.Crittercism;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InterstitialScheduler {

    private final List<AdProvider> providers;
    private final Random random;
    private final BossMainActivity activity;
    private boolean initialized;
    private long lastUpdate;
    private long lastShownTime;
    private AdProvider lastShownProvider;
    private AdProvider currentProvider;

    public InterstitialScheduler(BossMainActivity activity1)
    {
        providers = new ArrayList<AdProvider>();
        random = new Random(System.currentTimeMillis());
        initialized = false;
        lastUpdate = 0L;
        // Backdating by 540000 ms (nine minutes) shortens the first wait: with the default 1080000
        // ms interval the first ad is allowed nine minutes after construction.
        lastShownTime = System.currentTimeMillis() - 540000L;
        activity = activity1;
    }

    // Returns the provider after the given one, or the first one when there is none after it
    private AdProvider nextProvider(AdProvider adprovider)
    {
        if(providers.size() == 0)
            return null;
        // Example with [A, B]: nextProvider(A) returns B; nextProvider(B) finds nothing after B
        // and falls back to A; an argument not in the list, including null, also yields the first
        // provider.
        boolean flag = false;
        for(AdProvider adprovider1 : providers)
        {
            if(flag)
                return adprovider1;
            if(adprovider1 == adprovider)
                flag = true;
        }
        return providers.get(0);
    }

    // Higher value means the provider is preferred when showing
    private int priorityOf(AdProvider adprovider)
    {
        int i;
        // Unready providers get -1; among ready ones the rotation's current provider (4) beats
        // persistent ones (3), then other providers (2), with the one shown last ranked lowest
        // (1).
        if(!adprovider.isReady())
            i = -1;
        else
        if(currentProvider == adprovider)
            i = 4;
        else
        if(lastShownProvider == adprovider)
            i = 1;
        else
        if(adprovider.isPersistent())
            i = 3;
        else
            i = 2;
        return i;
    }

    private void init()
    {
        if(!initialized)
        {
            initialized = true;
            // Only one provider is added here; its constructor starts building the ad on the UI
            // thread.
            addProvider(new InterstitialProvider(activity));
        }
    }

    private void checkProviders()
    {
        if(!initialized)
            init();
        // Providers are polled only while the application reports that ads may load.
        if(providers.size() != 0 && activity.getGameApplication().canLoadAds())
        {
            for(AdProvider adprovider : providers)
                adprovider.update();
        }
    }

    final void showInterstitial()
    {
        if(providers.size() == 0 || isAdsRemoved())
            return;
        // The first call picks a random starting point for the rotation.
        if(currentProvider == null)
            currentProvider = providers.get(random.nextInt(providers.size()));
        int i = -1;
        AdProvider adprovider1 = null;
        for(AdProvider adprovider : providers)
        {
            if(adprovider.isReady())
            {
                int j = priorityOf(adprovider);
                // Strict greater-than keeps the earliest provider in list order when priorities
                // tie.
                if(j > i)
                {
                    adprovider1 = adprovider;
                    i = j;
                }
            }
        }
        if(adprovider1 != null)
        {
            // Stamped before show so the interval still counts if show throws, and stamped again
            // after it returns.
            lastShownTime = System.currentTimeMillis();
            try
            {
                adprovider1.show();
            }
            catch(Exception exception)
            {
                Crittercism.a(exception);
                Log.d(getClass().getName(), "showInterstitialImmediatelly - Exception ", exception);
            }
            lastShownProvider = adprovider1;
            // The rotation advances from currentProvider, not from the provider actually shown.
            currentProvider = nextProvider(currentProvider);
            lastShownTime = System.currentTimeMillis();
        }
    }

    private boolean isAdsRemoved()
    {
        return activity.dynamicDatabase != null && activity.dynamicDatabase.ownedIapStore != null && activity.dynamicDatabase.ownedIapStore.hasFeature(Entitlement.REMOVE_ADS);
    }

    public void update()
    {
        // Runs at most once per 500 ms and only while the activity is ready.
        if(activity.ready && lastUpdate + 500L <= System.currentTimeMillis())
        {
            lastUpdate = System.currentTimeMillis();
            checkProviders();
        }
    }

    public void addProvider(AdProvider adprovider)
    {
        providers.add(adprovider);
    }

    public boolean canShow()
    {
        boolean flag;
        if(!activity.ready)
            flag = false;
        else
        if(providers.size() == 0)
            flag = false;
        else
        if(isAdsRemoved())
            flag = false;
        else
        if(activity.resultHandler.lastPurchaseTime + 120000L > System.currentTimeMillis())
            flag = false;
        else
        {
            int i = getDelay();
            // An interval of 1000 ms or less, or any interval when AppConfig.skipsDelay() is true,
            // becomes 20000 ms.
            if(i <= 1000 || AppConfig.skipsDelay())
                i = 20000;
            if(lastShownTime + (long)i > System.currentTimeMillis())
                flag = false;
            else
            {
                // Returning true means a show was posted, not that an ad was ready;
                // showInterstitial may still find no ready provider.
                activity.runOnUiThread(new InterstitialRunnable(this));
                flag = true;
            }
        }
        return flag;
    }

    public int getDelay()
    {
        // A stored interval of 60000 ms or less is overwritten in prefs with 1080000 ms (18
        // minutes), which is also returned; e.g. 45000 yields 1080000 while 300000 comes back
        // unchanged.
        int i = 1080000;
        int j = activity.hud.prefs.getInterstitialIntervalMs();
        if(j <= 60000)
            activity.hud.prefs.setInterstitialIntervalMs(1080000);
        else
            i = j;
        return i;
    }

    public long getLastShownTime()
    {
        return lastShownTime;
    }
}
