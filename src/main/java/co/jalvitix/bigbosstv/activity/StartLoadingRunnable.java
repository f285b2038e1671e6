/*
 * Main-thread task posted by startLoading that calls the sound manager's loadAllSounds, then
 * executes a RefreshTask with the texture manager and one empty-string argument.
 */
package co.jalvitix.bigbosstv.activity;

import co.jalvitix.bigbosstv.task.RefreshTask;

class StartLoadingRunnable implements Runnable {
    final BossMainActivity activity;

	
    StartLoadingRunnable(BossMainActivity a) {
        this.activity = a;
        
        
    }
    
    @Override
    public void run() {
    	activity.overlay.loadAllSounds();
		new RefreshTask(activity, activity.gameController).execute(new String[]{""});
       
    }
}
