/*
 * Posted to the UI thread by InterstitialScheduler.canShow so that showInterstitial runs there
 * instead of on the caller's thread.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

class InterstitialRunnable
    implements Runnable
{

    final InterstitialScheduler scheduler;

    InterstitialRunnable(InterstitialScheduler scheduler1)
    {
        scheduler = scheduler1;
    }

    @Override
    public void run()
    {
        scheduler.showInterstitial();
    }
}
