/*
 * Posted by InterstitialProvider.show with a 100 ms delay; calls the interstitial's b method, and
 * does nothing if no interstitial has been created yet.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

class AdShowRunnable
	implements Runnable
{
	final InterstitialProvider provider;
	
	AdShowRunnable(InterstitialProvider InterstitialProvider)
    {
        provider = InterstitialProvider;
    }
	
	@Override
	public void run()
	{
		if (provider.interstitial == null) return;
		provider.interstitial.b();
	}
}
