/*
 * Returns the tapped switch's name and id as the "switch_spinner" and "switchId" extras with
 * RESULT_OK, then closes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.AdapterView;

class SelectSwitchItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSwitchActivity activity;

    SelectSwitchItemClickListener(SelectSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.setResult(-1, activity.getIntent().putExtra("switch_spinner", activity.names.get(arg2)));//智能开关信息
        // getIntent returns the same intent both times, so the result carries both extras; names
        // and switchIds must share indices.
        activity.setResult(-1, activity.getIntent().putExtra("switchId", activity.switchIds.get(arg2)));//智能开关id
        activity.finish();
    }
}
