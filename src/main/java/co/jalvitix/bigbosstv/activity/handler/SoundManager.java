/*
 * Loads every SoundCue once through engine factories and plays cues on request. loadAllSounds
 * sorts cues by their streaming flag: streaming ones go through loadMusic into musicMap, and the
 * rest go through loadEffect into effectMap. Per-path caches make cues that share a path share one
 * object. playMusic keeps what it starts in one of five channel slots until stopChannel or
 * stopAllSounds clears it, and updateFade passes a shrinking factor to one slot over soundDuration
 * and then stops it.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.SoundCue;

import com.crittercism.app.Crittercism;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundManager {
	private final Map musicMap = new HashMap();
	private final Map effectMap = new HashMap();
	/**
	 * The caches are keyed by file path, while the two maps above are keyed by cue.
	 */
	private final Map effectCache = new HashMap();
	private final Map musicCache = new HashMap();
	/**
	 * Channel indices passed to the methods below must be 0 to 4.
	 */
	private final org.andengine.a.b.a_2[] musicChannels = new org.andengine.a.b.a_2[5];
	/**
	 * -1 means no slot is being faded; updateFade resets it to -1 after stopping that slot.
	 */
	private int currentChannel = -1;
	private long lastSoundStart;
	private int soundDuration;
	private long lastFadeUpdate;
	private BossMainActivity activity;
	
	public SoundManager(BossMainActivity activity) {
		this.activity = activity;
	}
	
	private org.andengine.a.b.a_2 loadEffect(String key) throws IOException {
		org.andengine.a.b.a_2 mSound = (org.andengine.a.b.a_2)this.effectCache.get(key);
		if (mSound == null) { 
			mSound = org.andengine.a.b.b.a(this.activity.getEngine().k(), this.activity, key);
			mSound.a(true);
			this.effectCache.put(key, mSound);
		}
		return mSound;
	}
	
	private org.andengine.a.c.a_2 loadMusic(String key) throws IOException {
		org.andengine.a.c.a_2 mSound = (org.andengine.a.c.a_2)this.musicCache.get(key);
		if (mSound == null) { 
			mSound = org.andengine.a.c.b.a(this.activity.getEngine().j(), this.activity, key);
			this.musicCache.put(key, mSound);
		}
		return mSound;
	}
	
	private void loadSound(SoundCue cue) throws IOException {
		// Cues with no path are skipped and never enter either map.
		if ((cue == null) || (cue.path == null))
			return;
		if (cue.streaming)
			loadMusicSound(cue);
		else
			loadEffectSound(cue);
	}

	private void loadEffectSound(SoundCue cue) throws IOException {
		org.andengine.a.b.a_2 loaded = loadEffect(cue.path);
		effectMap.put(cue, loaded);
	}
	
	private void loadMusicSound(SoundCue cue) throws IOException {
		org.andengine.a.c.a_2 loaded = loadMusic(cue.path);
		musicMap.put(cue, loaded);
	}

	public void loadAllSounds() {
		for (SoundCue cue : SoundCue.values()) {
			// Each cue has its own try, so one failed load skips only that cue.
			try {
				loadSound(cue);
			} catch (Exception ioe) {
				Crittercism.a(ioe);
				Log.d(getClass().getName(), "onCreateResources - Failed to load sounds", ioe);
			}
		}
	}

	public void stopChannel(int channel) {
		if (musicChannels[channel] != null) {
			musicChannels[channel].e();
			musicChannels[channel] = null;
		}
	}
	
	public void playSoundEffect(SoundCue mSound) {
		if (mSound == null)
			return;
		if (activity.hud.prefs.isSoundEffectsEnabled()) {
			// The lookup is in musicMap, which holds only cues with streaming set; any other cue
			// logs and plays nothing.
			org.andengine.a.c.a_2 sound = (org.andengine.a.c.a_2) musicMap.get(mSound);
			if (sound == null) {
				Log.d(getClass().getName(), "playSoundEffect - Sound not found?? " + mSound);
			} else {
				sound.a(0.9f);
				sound.d();
			}
		}
	}
	
	public void playMusic(SoundCue mSound, int channel, boolean looping) {
		if (mSound == null)
			return;
		// The slot is stopped even when music is off, so a call made while music is off leaves the
		// channel empty.
		stopChannel(channel);
		if (activity.hud.prefs.isMusicEnabled()) {
			// The lookup is in effectMap, so only non-streaming cues can occupy a channel; looping
			// passes 0.4f to a, otherwise 0.8f.
			musicChannels[channel] = (org.andengine.a.b.a_2) effectMap.get(mSound);
			if (musicChannels[channel] == null) {
				Log.d(getClass().getName(), "playMusic - Music not found?? " + mSound);
			} else {
				musicChannels[channel].a(looping ? 0.4f : 0.8f);
				musicChannels[channel].d();
			}
		}
	}
	
	public void stopAllSounds() {
		try {
			for (int i = 0; i < musicChannels.length; i++) {
				stopChannel(i);
			}
		} catch (Exception e) {
			Crittercism.a(e);
			Log.d(getClass().getName(), "stopAllSounds - exception ", e);
		}
	}

	public void updateFade() {
		if (currentChannel < 0)
			return;
		if (lastSoundStart == 0)
			return;
		if (soundDuration == 0)
			return;
		// Runs at most once per 100 ms.
		if (lastFadeUpdate + 100 <= System.currentTimeMillis()) {
			lastFadeUpdate = System.currentTimeMillis();
			if (musicChannels[currentChannel] != null) {
				long elapsedMs = System.currentTimeMillis() - lastSoundStart;
				// Example: soundDuration 2000 with 500 ms elapsed gives percent 0.25 and reverse
				// 0.75, so 0.6 is passed to the slot. From 2000 ms on, reverse is at most 0, the
				// slot is stopped and all three fields reset, so the guards above return early.
				float percent = (float)elapsedMs / soundDuration;
				float reverse = 1.0f - percent;
				
				if (reverse <= 0) {
					stopChannel(currentChannel);
					currentChannel = -1;
					lastSoundStart = 0;
					soundDuration = 0;
				} else if (reverse >= 1) {

				} else {
					musicChannels[currentChannel].a(reverse * 0.8f);
				}
			}
		}
	}
}
