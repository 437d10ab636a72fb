/*
 * Service that sounds a looping warning. onCreate loads the warning clip into a one-stream
 * SoundPool and registers a WarnLoadListener carrying the current music volume, so playback starts
 * once loading completes. onDestroy stops the sound and releases the pool. onBind returns null, so
 * the service can only be started, not bound.
 */
package com.synolor.wmi.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;

import com.synolor.wmi.app.R;

import java.util.HashMap;

public class WarnSoundService extends Service{

	HashMap<Integer, Integer>  soundIds;
	SoundPool soundPool;

	@Override
	public void onCreate() {
		super.onCreate();

		if(soundPool == null) {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(this, R.raw.warn_voice, 1));

		initVolume(this);

	}
	
	// Plays the warning sound at the current music volume once it has loaded
	private void initVolume(Context context) {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		float streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// streamMaxVolume is a float, so this divides as floats: volume 7 of a maximum 15 gives
		// about 0.47, where integer division would give 0.
		float volume = am.getStreamVolume(AudioManager.STREAM_MUSIC) / streamMaxVolume;
		WarnLoadListener warnLoadListener = new WarnLoadListener(this,volume);
		soundPool.setOnLoadCompleteListener(warnLoadListener);

    }
	
	private void pauseWarn() {
		if(null != soundPool && null != soundIds){
			soundPool.pause(soundIds.get(1));
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		soundPool.stop(soundIds.get(1));
		soundPool.release();
	}
}
