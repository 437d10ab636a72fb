/*
 * On the header back button, returns RESULT_OK (-1) with an empty "mac_infrared" extra, so the
 * caller gets an empty string rather than a canceled result, then closes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

// SelectInfraredActivity
class SelectInfraredBackListener implements HeaderLayout.HeaderClickListener {
    final SelectInfraredActivity activity;

    SelectInfraredBackListener(SelectInfraredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.setResult(-1, activity.getIntent().putExtra("mac_infrared", ""));
        activity.finish();
    }
}
