/*
 * Mirrors the warning-sound toggle into AppState.isNetworkAvailable and saves it under the
 * "isWarnSound" key; turning it off also stops WarnSoundService, while turning it on starts
 * nothing here.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.synolor.wmi.app.service.WarnSoundService;
import com.synolor.wmi.app.state.AppState;

class SettingWarnSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingWarnSoundToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean statusValue) {
        if (statusValue) {
            AppState.isNetworkAvailable = true;
            // The flag is set before it is saved, so the stored value always matches the toggle's
            // new state.
            AppState.spUtil.put("isWarnSound", AppState.isNetworkAvailable);
        } else {
            AppState.isNetworkAvailable = false;
            AppState.spUtil.put("isWarnSound", AppState.isNetworkAvailable);
            Intent intentService = new Intent(activity.context, WarnSoundService.class);
            // The stop request goes through the activity's context and is sent whether or not the
            // service is running.
            activity.context.stopService(intentService);
        }
    }
}
