/*
 * Carries a message to the UI thread and hands it back to showToast, which then takes its
 * main-thread branch.
 */
package co.jalvitix.bigbosstv.activity;

class ToastRunnable implements Runnable {
    final BossMainActivity activity;

	private final String msg;
    
    ToastRunnable(BossMainActivity a, String msg) {
        this.activity = a;
        this.msg = msg;
        
    }
    
    @Override
    public void run() {
        activity.showToast(msg);
       
    }
}
