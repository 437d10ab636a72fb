/*
 * Check-change listener with an empty body; a toggle through it neither saves a value nor touches
 * the activity it holds.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.widget.CompoundButton;

class SettingUnusedCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingUnusedCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0the, boolean arg1) {

    }
}
