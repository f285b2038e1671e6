/*
 * Receives the billing binding for a BillingManager and keeps its service field in step with the
 * connection.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {

	final BillingManager manager;

	BillingServiceConnection(BillingManager _m) {
		this.manager = _m;
	}

	@Override
	public void onServiceConnected(ComponentName _cn, IBinder _service) {
		manager.service = IInAppBillingService.Stub.asInterface(_service);
		// service must be set first, because runPurchaseCheck does nothing while service is null.
		manager.runPurchaseCheck();
	}

	@Override
	public void onServiceDisconnected(ComponentName _arg0) {
		manager.service = null;
	}

}
