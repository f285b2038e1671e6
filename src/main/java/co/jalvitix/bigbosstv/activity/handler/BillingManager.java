/*
 * Handles in-app purchases through the billing service. start() binds a BillingServiceConnection,
 * which fills in service and triggers a purchase check. buy() launches a buy intent,
 * handleResult() reruns the check, updateOwned() syncs the owned-product store and redraws the
 * shop, and release() unbinds. Whether each call does anything depends on the shared service and
 * connection fields.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.MainMenuScene;
import co.jalvitix.bigbosstv.model.Product;
import co.jalvitix.bigbosstv.task.CheckPurchasesTask;

import com.android.vending.billing.IInAppBillingService;
import com.crittercism.app.Crittercism;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	public IInAppBillingService service;
	public ServiceConnection connection;
	/**
	 * Holds the wall-clock milliseconds at which a buy intent was last launched, and stays 0 until
	 * the first one.
	 */
	public long lastPurchaseTime = 0L;
	private BossMainActivity activity;
	private static final int[] productIds = {
			Product.boss_remove_ads_v1.id,
			Product.boss_job_manager_v1.id,
			Product.boss_job_director_v1.id };

	// -------------------------------------------------------------------------
	// Construction
	// -------------------------------------------------------------------------

	public BillingManager(BossMainActivity _a) {
		this.activity = _a;
	}

	// -------------------------------------------------------------------------
	// Auxiliary
	// -------------------------------------------------------------------------

	private boolean sameAsOwned(ArrayList _iapNames) {
		// Returns false only when the owned store has as many products as _iapNames and every
		// owned name appears in it. Example: owned {A, B} with names [B, A] gives false, while [A,
		// C] or [A] gives true, and only true lets updateOwned write.
		List<Product> currIaps = activity.dynamicDatabase.ownedIapStore.getOwnedIaps();
		if (currIaps.size() == _iapNames.size()) {
			boolean allInList = true;
			for (Product iap : currIaps) {
				boolean found = false;
				for (String name : (ArrayList<String>) _iapNames) {
					if (iap.name().equals(name)) found = true;
				}
				if (!found) {
					allInList = false;
					break;
				}
			}
			if (allInList) return false;
		}
		return true;
	}

	final void runPurchaseCheck() {
		if (service != null) {
			new CheckPurchasesTask(activity).execute("");
		}
	}

	private void bind() {
		// Binds at most once per connection object. While connection is set, repeated start()
		// calls skip this, and release() clears it so the next start() binds again.
		if (connection == null) {
			connection = new BillingServiceConnection(this);
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			activity.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	// -------------------------------------------------------------------------
	// iaps
	// -------------------------------------------------------------------------

	private void refreshCurrentScene() {
		// Only the main menu scene has shop items to refresh. Any exception is reported and
		// swallowed so the ownership update still completes.
		try {
			if (activity.sceneManager.currentScreen instanceof MainMenuScene) {
				((MainMenuScene) activity.sceneManager.currentScreen).refreshShopItems();
			}
		} catch (Exception _e) {
			Crittercism.logHandledException(_e);
		}
	}

	// -------------------------------------------------------------------------
	// Public Methods -> IAP
	// -------------------------------------------------------------------------

	public void start() {
		// With a service already bound the check runs at once. bind() still runs but returns
		// immediately while a connection exists.
		if (service != null) {
			runPurchaseCheck();
		}
		bind();
	}

	public void updateOwned(ArrayList _ownedNames) {
		// A null or empty list clears every owned product. A non-empty list replaces the store,
		// and redraws the shop, only when sameAsOwned returns true.
		if (_ownedNames != null && _ownedNames.size() != 0) {
			if (sameAsOwned(_ownedNames)) {
				activity.dynamicDatabase.ownedIapStore.setOwnedIaps(_ownedNames);
				refreshCurrentScene();
			}
		} else {
			activity.dynamicDatabase.ownedIapStore.clearOwnedIaps();
		}

	}

	public boolean handleResult(int _responseCode, int _requestCode) {
		// Only _responseCode is compared with the three productIds. A match reruns the purchase
		// check and returns true; any other code returns false.
		for (int i : productIds)
			if (_responseCode == i) {
				runPurchaseCheck();
				return true;
			}
		return false;
	}

	public boolean buy(Product _p) {
		boolean res = false;
		try {
			if (service != null && connection != null) {
				// Asks for a buy intent at billing API level 3 with the product name as SKU and
				// type inapp. The product id then becomes the activity request code, and any
				// exception is logged and leaves res false.
				Bundle buyIntentBundle = service.getBuyIntent(3, activity.getPackageName(), _p.name(), "inapp", "boss_iap_payload");
				if (buyIntentBundle != null) {
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					if (pendingIntent != null) {
						lastPurchaseTime = System.currentTimeMillis();
						activity.startIntentSenderForResult(pendingIntent.getIntentSender(), _p.id,
								new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
						res = true;
					}
				}
			}
		} catch (Exception _e) {
			Crittercism.logHandledException(_e);
			Log.d(getClass().getName(), "buyPurchasableItem - exception: " + _e);
		}
		return res;
	}

	public void release() {
		if (connection != null) {
			try {
				activity.unbindService(connection);
			} catch (Exception _e) {
				Crittercism.logHandledException(_e);
				Log.d(getClass().getName(), "IAP - onAppDestroyed - exception ", _e);
			}
			// Cleared even when unbinding throws, so a later start() always creates a fresh
			// connection.
			connection = null;
		}
	}

}
