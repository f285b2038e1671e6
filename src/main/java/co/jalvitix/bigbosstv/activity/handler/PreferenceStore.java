/*
 * Wraps the SharedPreferences file named BigBossTV with typed getters and setters for config sync,
 * rating prompts, interstitial timing, per-city tutorial progress, audio toggles and the selected
 * job rank. setActivity must run first: every read and write goes through prefs, which stays null
 * until then. Each setter writes one key through its own editor and commit.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.content.SharedPreferences;

import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.JobRank;

public class PreferenceStore {
	private SharedPreferences prefs;
	
	public void setActivity(BossMainActivity activity) {
	    // Mode 0 is Context.MODE_PRIVATE.
	    prefs = activity.getSharedPreferences("BigBossTV", 0);
	}
	
	private String readString(String key) {
	    return prefs.getString(key, null);
	}
	
	private void writeInt(String key, int value) {
	    SharedPreferences.Editor prefsEditor = prefs.edit();
	    prefsEditor.putInt(key, value);
	    // commit writes synchronously, and its boolean result is ignored here.
	    prefsEditor.commit();
	}
	
	private void writeLong(String key, long value) {
	    SharedPreferences.Editor prefsEditor = prefs.edit();
	    prefsEditor.putLong(key, value);
	    prefsEditor.commit();
	}
	
	private void writeString(String key, String value) {
	    SharedPreferences.Editor prefsEditor = prefs.edit();
	    prefsEditor.putString(key, value);
	    prefsEditor.commit();
	}
	
	private int readInt(String key, int defValue) {
	    return prefs.getInt(key, defValue);
	}
	
	private long readLong(String key) {
	    return prefs.getLong(key, 0);
	}
	
	/**
	 * Missing keys read as 0, which the boolean getters below treat as false.
	 */
	private int readIntOrZero(String key) {
	    return prefs.getInt(key, 0);
	}
	
	public int getMinDayToAskForRating() {
		int result = readIntOrZero("BOSS_MIN_DAY_TO_ASK_FOR_RATING");
	    // A missing or non-positive value is replaced by 4 and written back, so later reads find
	    // 4.
	    if (result <= 0) {
	        setMinDayToAskForRating(4);
	        result = readIntOrZero("BOSS_MIN_DAY_TO_ASK_FOR_RATING");
	    }
	    return result;
	}
	
	public void setMinDayToAskForRating(int minDays) {
		writeInt("BOSS_MIN_DAY_TO_ASK_FOR_RATING", minDays);
	}
	
	public int getConfigVersion() {
	    return readIntOrZero("BOSS_CURRENT_CONFIG_VERSION");	
	}
	
	public void setLastConfigReadNow() {
	    writeLong("BOSS_LAST_TIME_CONFIG_READ_MS", System.currentTimeMillis());
	}
	
	public long getLastConfigReadTime() {
	    long lastTime = readLong("BOSS_LAST_TIME_CONFIG_READ_MS");
	    // A stored time later than now is reset to now and saved, so ConfigUpdater.checkForUpdate
	    // measures its refresh interval from the present rather than from a future point.
	    if (lastTime > System.currentTimeMillis()) {
	        setLastConfigReadNow();
	        lastTime = readLong("BOSS_LAST_TIME_CONFIG_READ_MS");
	    }
	    return lastTime;
	}
	
	public void setInterstitialIntervalMs(int delayTimeMs) {
		// Floors at one minute: 30000 is stored as 60000.
		if (delayTimeMs <= 60000)
			delayTimeMs = 60000;
	    writeInt("BOSS_TIME_BETWEEN_INTERSTITIAL_MS", delayTimeMs);
	}
	
	public int getInterstitialIntervalMs() {
	    return readIntOrZero("BOSS_TIME_BETWEEN_INTERSTITIAL_MS");
	}
	
	public void setStartedTutorial() {
	    writeInt("BOSS_HAS_STARTED_TUTORIAL", 1);
	}
	
	public boolean hasStartedTutorial() {
	    return readIntOrZero("BOSS_HAS_STARTED_TUTORIAL") > 0;
	}
	
	public void setRemindMeLaterNow() {
	    writeLong("BOSS_APP_LAST_REMIND_ME_LATER", System.currentTimeMillis());
	}
	
	public boolean isTutorialSkipped(City location) {
	    // Tutorial flags use one key per city, built from a prefix and location.id; for example,
	    // id 3 gives BOSS_TUTORIAL_SKIPPED_CITYID_3.
	    return readIntOrZero("BOSS_TUTORIAL_SKIPPED_CITYID_" + location.id) > 0;
	}
	
	public long getRemindMeLaterTime() {
	    long lastTime = readLong("BOSS_APP_LAST_REMIND_ME_LATER");
	    // Unlike getLastConfigReadTime, a future time here just reads as 0 and is not rewritten.
	    if (lastTime > System.currentTimeMillis())
	        return 0;
	    else
	        return lastTime;
	}
	
	public boolean isTutorialFinished(City location) {
	    return readIntOrZero("BOSS_TUTORIAL_FINISHED_CITYID_" + location.id) > 0;
	}
	
	public boolean isAppRateFinished() {
	    return readIntOrZero("BOSS_APP_RATE_FINISHED") > 0;
	}
	
	public void setAppRateFinished(boolean finished) {
	    // Both 1 and 2 are above zero, so isAppRateFinished returns true after either call; the
	    // stored value still tells the two apart.
	    writeInt("BOSS_APP_RATE_FINISHED", finished ? 1 : 2);
	}
	
	public void setConfigVersion(int versionNumber) {
	    writeInt("BOSS_CURRENT_CONFIG_VERSION", versionNumber);
	}
	
	public boolean isMusicEnabled() {
		// The default of 1 keeps music on until it is set otherwise; sound effects follow the same
		// rule.
		return readInt("BOSS_MUSIC", 1) > 0;	
	}
	
	public void setMusicEnabled(boolean enabled) {
	    writeInt("BOSS_MUSIC", enabled ? 1 : 0);
	}
	
	public void setTutorialSkipped(City location) {
	    writeInt("BOSS_TUTORIAL_SKIPPED_CITYID_" + location.id, 1);
	}
	
	public boolean isSoundEffectsEnabled() {
	    return readInt("BOSS_SOUNDEFFECTS", 1) > 0;	
	}
	
	public void setSoundEffectsEnabled(boolean enabled) {
	    writeInt("BOSS_SOUNDEFFECTS", enabled ? 1 : 0);
	}
	
	public JobRank getJobPosition() {
	    String savedvalue = readString("BOSS_CURRENT_SELECTED_JOB_POSITION");
	    JobRank result = JobRank.fromName(savedvalue);
	    // When fromName yields null, TRAINEE is used and saved so later reads agree.
	    if (result == null) {
	        result = JobRank.TRAINEE;
	        setJobPosition(result);
	    }
	    return result;
	}
	
	public void setJobPosition(JobRank position) {
	    JobRank writeValue = position;
	    // Null is stored as TRAINEE, matching the getter's fallback.
	    if (writeValue == null)
	        writeValue = JobRank.TRAINEE;
	    writeString("BOSS_CURRENT_SELECTED_JOB_POSITION", writeValue.name());
	}
	
	public void setTutorialFinished(City location) {
	    writeInt("BOSS_TUTORIAL_FINISHED_CITYID_" + location.id, 1);
	}
}
