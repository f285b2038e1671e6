/*
 * Runs on the UI thread to create the provider's InterstitialAd for the provider's activity, then
 * passes it a new InterstitialAdListener tied back to this runnable so results reach the same
 * provider.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

import com.google.ads.InterstitialAd;

class AdLoadRunnable
	implements Runnable
{
	final InterstitialProvider provider;
	
    AdLoadRunnable(InterstitialProvider provider1)
    {
        provider = provider1;
    }
    
    @Override
    public void run()
    {
    	provider.interstitial = new InterstitialAd(provider.activity, "ca-app-pub-0000000000000000/0000000000");
    	provider.interstitial.a(new InterstitialAdListener(this));
    }
}
