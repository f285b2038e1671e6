/*
 * Builds a fresh AdRequest, passes AppConfig's test device id to its b method and hands the
 * request to the provider's interstitial through a; InterstitialProvider.update posts it to the UI
 * thread only after the interstitial exists.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

import co.jalvitix.bigbosstv.data.AppConfig;

import com.google.ads.AdRequest;

class AdRequestRunnable
    implements Runnable
{

    final InterstitialProvider provider;

    AdRequestRunnable(InterstitialProvider interstitialprovider)
    {
        provider = interstitialprovider;
    }

    @Override
    public void run()
    {
        AdRequest adrequest = new AdRequest();
        adrequest.b(AppConfig.getTestDeviceId());
        provider.interstitial.a(adrequest);
    }
}
