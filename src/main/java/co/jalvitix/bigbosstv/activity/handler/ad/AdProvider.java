/*
 * Abstract ad source that InterstitialScheduler polls and ranks; isPersistent defaults to false,
 * which ranks below persistent providers.
 */
package co.jalvitix.bigbosstv.activity.handler.ad;

public abstract class AdProvider {
	
	public abstract void update();
				
	public abstract boolean isReady();

	public abstract void show();
	
	public boolean isPersistent()
	{
		return false;
	}		
	
}
