/*
 * When the SoundPool reports a sample loaded, plays the sample stored under key 1 in the service's
 * soundIds, at the volume fixed at construction, on both channels.
 */
package com.synolor.wmi.app.service;

import android.media.SoundPool;

class WarnLoadListener implements SoundPool.OnLoadCompleteListener {
	
	final WarnSoundService owner;
	private final float volume;
	
	WarnLoadListener(WarnSoundService _owner, float _volume) {
		owner =_owner;
		volume = _volume;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// loops endlessly at half rate
		owner.soundPool.play(owner.soundIds.get(1), volume, volume, 1,
				-1, 0.5f);
	}

}
