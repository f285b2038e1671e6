/*
 * Runs off the UI thread to ask the in-app billing service which one-time items the app owns. It
 * passes the returned list to the result handler. When the activity, its hud prefs, its result
 * handler and bound service, or its dynamic database is null, it returns without querying. It logs
 * and reports any exception from the query rather than throwing it.
 */
package co.jalvitix.bigbosstv.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;

import com.android.vending.billing.IInAppBillingService;
import com.crittercism.app.Crittercism;

import java.util.ArrayList;

public class CheckPurchasesTask extends AsyncTask<String, Void, Void>
{
    private BossMainActivity activity;

    public CheckPurchasesTask(final BossMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(final String... params)
    {
        checkPurchases(params);
        return null;
    }

    private void checkPurchases(final String[] params)
    {
        // Guards every dereference that follows; if any link is null, the task ends with nothing
        // updated.
        if (activity == null || activity.hud == null || activity.hud.prefs == null ||
            activity.resultHandler == null || activity.resultHandler.service == null ||
            activity.dynamicDatabase == null) {
            return;
        }

        final IInAppBillingService billingService = activity.resultHandler.service;

        try {
            // A blocking remote call using billing API version 3, item type "inapp" and a null
            // continuation token, which is why it runs in doInBackground.
            final Bundle bundle = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);

            // Response code 0 means success; for any other code, updateOwned is not called.
            if (bundle.getInt("RESPONSE_CODE") == 0)
            {
                final ArrayList<String> itemsInfo = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                activity.resultHandler.updateOwned(itemsInfo);
            }
        }
        catch (Exception ex) {
            Crittercism.logHandledException(ex);
            Log.d(getClass().getName(), "CheckStatesOfIAPsAsyncTask - Failed to check", ex);
        }
    }
}
