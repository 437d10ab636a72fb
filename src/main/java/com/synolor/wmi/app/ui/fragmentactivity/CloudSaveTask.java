/*
 * UI-thread continuation of CloudDownloadTask. It closes the wait dialog, tags the downloaded
 * acData with name, cloud URL and home device id, and inserts or updates it depending on whether a
 * row for that home device already exists. It then encodes and sends two switch-key commands, each
 * taking the next entry of acData's status list as the power state. A null acData ends in a toast
 * instead.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.RmAcData;

class CloudSaveTask implements Runnable {
    final CloudDownloadTask task;
    private final String name;
    private final String cloudUrl;

    CloudSaveTask(CloudDownloadTask task, String name, String cloudUrl) {
        this.task = task;
        this.name = name;
        this.cloudUrl = cloudUrl;
    }

    @Override
    public void run() {
        task.activity.waitDialog.dismiss();
        if (task.activity.acData != null) {
            task.activity.acData.setName(name);
            task.activity.acData.setCloudurl(cloudUrl);
            task.activity.acData.setHomeDeviceId(task.activity.homeDevice.getHomeDeviceId());
            try {
                // Looking up by homeDeviceId keeps one row per home device: a new device is saved
                // with saveBindingId, an existing one is overwritten with update.
                RmAcData data = task.activity.dbUtils.findFirst(Selector.from(RmAcData.class).where("homeDeviceId", "=", task.activity.homeDevice.getHomeDeviceId()));
                if (data == null)
                    task.activity.dbUtils.saveBindingId(task.activity.acData);
                else
                    task.activity.dbUtils.update(task.activity.acData);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Cleared after the database step, whether or not that step threw.
            AppState.isFirstLaunch = false;
            // powerIndex is incremented on each read and wrapped by the list size; with two
            // statuses and powerIndex 0, the first command uses status 0 and the second status 1,
            // leaving powerIndex at 2.
            task.activity.powerStatus = task.activity.acData.getStatus().get(task.activity.powerIndex++ % task.activity.acData.getStatus().size());
            String code = task.activity.encodeCommand(task.activity.powerStatus, task.activity.acMode, task.activity.windSpeed, RmAcYunActivity.AcKey.AC_KEY_SWITCH.ordinal(), task.activity.temperature, 1);
            task.activity.sendEncodedCommand(code, "0_0");
            task.activity.powerStatus = task.activity.acData.getStatus().get(task.activity.powerIndex++ % task.activity.acData.getStatus().size());
            // Both commands share acMode, windSpeed, temperature and the switch key; only the
            // power status may differ between them.
            String code1 = task.activity.encodeCommand(task.activity.powerStatus, task.activity.acMode, task.activity.windSpeed, RmAcYunActivity.AcKey.AC_KEY_SWITCH.ordinal(), task.activity.temperature, 1);
            task.activity.sendEncodedCommand(code1, "0_1");
        } else {
            task.activity.waitDialog.dismiss();
            task.activity.showToast("");
        }
    }

}
