/*
 * On the header back button, returns RESULT_OK (-1) with an empty "mac_plug" extra instead of a
 * canceled result, then closes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

// SelectPlugActivity
class SelectPlugBackListener implements HeaderLayout.HeaderClickListener {
    final SelectPlugActivity activity;

    SelectPlugBackListener(SelectPlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.setResult(-1, activity.getIntent().putExtra("mac_plug", ""));
        activity.finish();
    }
}
