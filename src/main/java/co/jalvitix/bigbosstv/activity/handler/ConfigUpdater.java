/*
 * Keeps stored settings in step with a remote semicolon-separated config. checkForUpdate throttles
 * attempts twice: first by an in-memory 30 second gate, then by a persisted read time plus
 * AppConfig.getRefreshIntervalMs. It then calls fetchConfig, which hands the URL and a
 * ConfigCallback to client, and the callback passes the text to processReceivedConfig. That method
 * applies values only when the received config version is higher than the one in prefs, and it
 * clamps each value before writing it through activity.hud.prefs.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.util.TaggedException;

import com.crittercism.app.Crittercism;

import org.apache.http.params.HttpConnectionParams;

public class ConfigUpdater {
	private final com.a.a.a.a_2 client;
	private final BossMainActivity activity;
	/**
	 * Zero at start, so the first checkForUpdate call always passes the 30 second gate.
	 */
	private long lastCheckTime;
	
	public ConfigUpdater(BossMainActivity activity) {
		this.activity = activity;
		client = new com.a.a.a.a_2();
	}
	
	protected void processReceivedConfig(String response) {
		try {
			// Strings of three characters or fewer are dropped before splitting.
			if ((response == null) || (response.length() <= 3)) {
				Log.d(getClass().getName(), "processReceivedConfig - Invalid received string null or empty");
				return;
			}
			
			// The -1 limit keeps trailing empty fields, so they count toward the field total
			// below; a line ending in ';' gives one extra field.
			String[] values = response.split(";", -1);
			if ((values == null) || (values.length == 0)) {
				Log.d(getClass().getName(), "processReceivedConfig - invalid fields: " + response);
				return;
			}
			
			int formatVersion = Integer.parseInt(values[0]);
			if (formatVersion != 1001) {
				String message = "processReceivedConfig - Format Version different. Received[" + formatVersion 
									+ "]  Supported[1001]";
				Crittercism.a(new TaggedException(getClass().getName(), message));
				Log.d(getClass().getName(), message);
				return;
			}
			// Example: 1001;5;10;0;0;0;a;b;3 has nine fields and passes, while one field more or
			// fewer, or a first field other than 1001, is logged and ignored.
			if (values.length != 9) {
				String message = "processReceivedConfig - Wrong number of fields. Received[" + values.length 
						+ "]  Expected[9]";
				Crittercism.a(new TaggedException(getClass().getName(), message));
				Log.d(getClass().getName(), message);
				return;
			}
			
			int nowConfigVersion = activity.hud.prefs.getConfigVersion();
			int receivedVersion = Integer.parseInt(values[1]);
			// Every field is parsed before saveConfigVersion runs, so a non-numeric field throws
			// into the catch and leaves the stored version unchanged, and a corrected file with
			// the same version is still applied later. Fields 3 to 5 are parsed and their values
			// dropped, so they too must be integers. With the example above and stored version 4,
			// version 5 is saved, 10 minutes become 600000 ms and 3 becomes the rating day count.
			if (receivedVersion > nowConfigVersion) {
				int interstitialDelayMin = Integer.parseInt(values[2]);
				Integer.parseInt(values[3]);
				Integer.parseInt(values[4]);
				Integer.parseInt(values[5]);
				String dialogMsgKey = values[6];
				String dialogDetailKey = values[7];
				int appRateMinDays = Integer.parseInt(values[8]);
				saveConfigVersion(receivedVersion);
				applyIntervalMinutes(interstitialDelayMin);
				applyRetryCount(appRateMinDays);
			}
			
		} catch (Exception e) {
			Crittercism.a(e);
		}
	}
	
	private void applyRetryCount(int appRateMinDays) {
		int newRetriesCount = appRateMinDays;
		// Clamps to 1 through 10: 0 becomes 1 and 15 becomes 10.
		if (newRetriesCount <= 1)
			newRetriesCount = 1;
		if (newRetriesCount >= 10)
			newRetriesCount = 10;
		activity.hud.prefs.setMinDayToAskForRating(newRetriesCount);
	}
	
	private void saveConfigVersion(int configVersion) {
		Log.d(getClass().getName(), "updateConfigVersion - New Version: " + configVersion);
		activity.hud.prefs.setConfigVersion(configVersion);
	}
	
	private void applyIntervalMinutes(int intervalMin) {
		// Accepts 3 to 99 minutes and leaves the stored interval as it was otherwise, only
		// logging; 10 gives 10*60*1000 = 600000 ms.
		if ((intervalMin <= 2) || (intervalMin > 99))
			Log.d(getClass().getName(), "processReceivedConfig - Invalid received int min: " + intervalMin);
		else {
			int intervalMs = intervalMin * 60 * 1000;
			Log.d(getClass().getName(), "updateIntMin - " + intervalMs);
			activity.hud.prefs.setInterstitialIntervalMs(intervalMs);
		}
	}

	public void checkForUpdate() {
		// The 30 second gate moves even when there is no network, so the next try waits another 30
		// seconds.
		if (lastCheckTime + 30000 <= System.currentTimeMillis()) {
			lastCheckTime = System.currentTimeMillis();
			if (isNetworkAvailable()) {
				long lastAttempt = activity.hud.prefs.getLastConfigReadTime();
				if (lastAttempt + AppConfig.getRefreshIntervalMs() <= System.currentTimeMillis()) {
					// The read time is stored before fetching, so a failed or slow fetch still
					// waits a full refresh interval before the next attempt.
					activity.hud.prefs.setLastConfigReadNow();
					fetchConfig();
				}
			}
		}
	}
	
	private void fetchConfig() {
		try {
			// A failure while setting the 25000 ms timeouts is caught on its own, so the call
			// below still runs.
			HttpConnectionParams.setConnectionTimeout(client.a().getParams(), 25000);
			HttpConnectionParams.setSoTimeout(client.a().getParams(), 25000);
		} catch (Exception e) {
			Crittercism.a(e);
			Log.d(getClass().getName(), "readUpdatedConfig - Socket error: ", e);
		}
		try {
			client.a(getConfigUrl(), new ConfigCallback(this));
		} catch (Exception e) {
			Log.d(getClass().getName(), "readUpdatedConfig - Http Exception: ", e);
			Crittercism.a(e);
		}
	}
	
	private String getConfigUrl() {
		return "http://static.studio.example/config/CONFIG_FILE_ID.txt";
	}
	
	private boolean isNetworkAvailable() {
		// Any exception from the connectivity lookup counts as no network.
		try {
			ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			return (activeNetwork != null) && activeNetwork.isConnected();
		} catch (Exception e) {
			Crittercism.a(e);
			return false;
		}
	}
}
