/*
 * Opens AddDeviceActivity with the tapped type in the "deviceTypeEntity" extra and closes this
 * picker, so the add screen takes its place.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectDeviceTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDeviceTypeActivity activity;

    SelectDeviceTypeItemClickListener(SelectDeviceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(activity.context, AddDeviceActivity.class);
        intent.putExtra("deviceTypeEntity", activity.types.get(arg2));
        // FORWARD_RESULT hands this activity's result target to AddDeviceActivity, so its result
        // goes to whoever started this picker; this works because the picker is started with
        // startActivity and finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
