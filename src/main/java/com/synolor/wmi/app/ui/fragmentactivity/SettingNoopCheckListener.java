/*
 * Check-change listener with an empty body; a toggle through it neither saves a value nor touches
 * the activity it holds.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.widget.CompoundButton;

class SettingNoopCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingNoopCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0noop, boolean arg1) {

    }
}
