/*
 * Check-change listener with an empty body; toggling the button it is attached to changes no
 * setting and calls nothing on the activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.widget.CompoundButton;

class SettingEmptyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingEmptyCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0the, boolean arg1) {

    }
}
