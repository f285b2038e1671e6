/*
 * Single interstitial ad source. The constructor posts AdLoadRunnable to the UI thread to build
 * the InterstitialAd; update then posts AdRequestRunnable once loading is allowed and retryAfter
 * has passed, and InterstitialAdListener sets readyToLoad and retryAfter again when results
 * arrive. show posts AdShowRunnable to the main looper after 100 ms. The fields without private
 * are shared with those runnables and the listener in this package.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

import android.os.Handler;
import android.os.Looper;

import co.jalvitix.bigbosstv.activity.BossMainActivity;

import com.google.ads.InterstitialAd;

import java.util.Random;

public class InterstitialProvider extends AdProvider {

    private final Random random;
    InterstitialAd interstitial;
    final BossMainActivity activity;
    boolean readyToLoad;
    private long lastReceived;
    long retryAfter;

    public InterstitialProvider(BossMainActivity activity1)
    {
        random = new Random(System.currentTimeMillis());
        readyToLoad = true;
        lastReceived = 0L;
        retryAfter = 0L;
        activity = activity1;
        activity.runOnUiThread(new AdLoadRunnable(this));
    }
        
    @Override
    public void update() {
    	// Nothing to do until AdLoadRunnable has created the ad, or while its a() returns true,
    	// the same check isReady uses.
    	if (interstitial == null || interstitial.a()) return;
    	// 0x1d4c0 is 120000 ms, so a lastReceived set more than two minutes ago reopens loading.
    	if (lastReceived > 0L && lastReceived + 0x1d4c0L < System.currentTimeMillis())
    	    readyToLoad = true;
    	if (readyToLoad && retryAfter <= System.currentTimeMillis())
        {
            // Clearing readyToLoad before posting stops later ticks from sending another request
            // until the listener sets it again.
            readyToLoad = false;
            retryAfter = System.currentTimeMillis() + 20000L;
            activity.runOnUiThread(new AdRequestRunnable(this));
        }
    }
    
    @Override
    public boolean isReady() {
    	return interstitial != null && interstitial.a();
    }

    @Override
    public void show() {
    	if (interstitial == null) return;
    	(new Handler(Looper.getMainLooper())).postDelayed(new AdShowRunnable(this), 100L);
    }       

}
