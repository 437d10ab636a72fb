/*
 * Handles the header button on the device list. With no devices it shows a "设备不存在" toast;
 * otherwise it shows the loading dialog and hands a DeviceDispatchRunnable to TaskExecutor.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.utils.TaskExecutor;

class DeviceRefreshListener implements HeaderLayout.HeaderClickListener {

    final ConfigListActivity listActivity;

    DeviceRefreshListener(ConfigListActivity activity) {
        super();
        this.listActivity = activity;
    }

    @Override
    public void onClick() {

        // devices must be non-null here, since size() is called on it directly.
        if (listActivity.devices.size() == 0) {
            listActivity.showToast("设备不存在");
        } else {
            listActivity.waitDialog.showLoading();
            TaskExecutor.getInstance().execute(new DeviceDispatchRunnable(this));
        }
    }

}
