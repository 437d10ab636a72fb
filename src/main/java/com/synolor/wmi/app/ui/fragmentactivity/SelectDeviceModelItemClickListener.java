/*
 * Returns the tapped model to the caller: the entity at the clicked position in activity.models
 * goes in the "deviceAttributeEntity" extra with result code -1 (RESULT_OK) and the picker closes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.AdapterView;

class SelectDeviceModelItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDeviceModelActivity activity;

    SelectDeviceModelItemClickListener(SelectDeviceModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.setResult(-1, activity.getIntent().putExtra("deviceAttributeEntity", activity.models.get(arg2)));//设备属性
        activity.finish();
    }
}
