/*
 * Created by AdLoadRunnable to feed ad events back into the owning InterstitialProvider's load
 * state. Each handler that acts first ignores events for any Ad other than the provider's current
 * interstitial. A failure reopens loading but moves retryAfter 20 seconds ahead, while d reopens
 * loading with no wait, so the next provider update can send a new request at once.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

class InterstitialAdListener
        implements AdListener
{

    final AdLoadRunnable loader;

    InterstitialAdListener(AdLoadRunnable adloadrunnable)
    {
        loader = adloadrunnable;
    }

    @Override
    public void a(Ad ad)
    {
        if(ad != loader.provider.interstitial)
            return;
        else
            return;
    }

    @Override
    public void a(Ad ad, AdRequest.ErrorCode errorcode)
    {
        if(ad != loader.provider.interstitial)
            return;
        Log.d(getClass().getName(), (new StringBuilder()).append("onFailedToReceiveAd - ").append(errorcode).toString());
        // Re-enabling loading alone is not enough: update also waits for retryAfter.
        loader.provider.readyToLoad = true;
        // Example: a failure at t ms blocks the next request until an update at or after t +
        // 20000.
        loader.provider.retryAfter = System.currentTimeMillis() + 20000L;
    }

    @Override
    public void b(Ad ad)
    {
    }

    @Override
    public void c(Ad ad)
    {
    }

    @Override
    public void d(Ad ad)
    {
        if(ad != loader.provider.interstitial)
            return;
        loader.provider.readyToLoad = true;
        // Setting retryAfter to now lets the very next update pass its time check.
        loader.provider.retryAfter = System.currentTimeMillis();
    }
}
