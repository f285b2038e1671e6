// Stand-in for the Google Play In-app Billing v3 AIDL interface
// (com.android.vending.billing.IInAppBillingService), written as plain Java.
// There is no store here: whatever binder is handed to Stub.asInterface, the service answers
// "unpaid". A purchase is never granted, and nothing is owned unless a test records it with
// Stub.recordPurchase.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	public static abstract class Stub extends Binder implements IInAppBillingService {

		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		/** Product ids owned, only ever added by a test. */
		private static final ArrayList<String> owned = new ArrayList<String>();

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * The service for a binder: a local Stub is returned as it is, any other binder gets the
		 * unpaid stand-in.
		 */
		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) return null;
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IInAppBillingService) return (IInAppBillingService) local;
			// Any binder without a local Stub gets Unpaid, which never uses it for calls;
			// generated AIDL code instead returns a Proxy that forwards each call to the binder.
			return new Unpaid(obj);
		}

		/** For tests only: makes getPurchases list the product id as owned. */
		public static void recordPurchase(String sku) {
			synchronized (owned) {
				owned.add(sku);
			}
		}

		/** For tests only: forgets every recorded purchase. */
		public static void clearPurchases() {
			synchronized (owned) {
				owned.clear();
			}
		}

		private static class Unpaid implements IInAppBillingService {

			/** BILLING_RESPONSE_RESULT_OK */
			private static final int RESULT_OK = 0;
			/** BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE */
			private static final int RESULT_BILLING_UNAVAILABLE = 3;

			private final IBinder remote;

			Unpaid(IBinder _remote) {
				remote = _remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Never offers a purchase: billing is unavailable and there is no BUY_INTENT.
			 */
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
					String developerPayload) {
				Bundle bundle = new Bundle();
				// Every argument is ignored and the code is always 3, whereas the Play service
				// answers each request and includes a BUY_INTENT on success.
				bundle.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
				return bundle;
			}

			/**
			 * Lists the owned product ids: none, unless a test recorded some.
			 */
			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
				Bundle bundle = new Bundle();
				bundle.putInt("RESPONSE_CODE", RESULT_OK);
				synchronized (owned) {
					bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
				}
				return bundle;
			}
		}
	}
}
