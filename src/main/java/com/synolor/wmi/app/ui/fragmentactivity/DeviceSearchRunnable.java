/*
 * Finishes a device search on the infrared configuration screen. It saves the entered password in
 * encrypted form under the "WIFI" key, then either toasts that no devices were found or opens
 * ConfigListActivity with the probed devices and closes this screen. resetConfigUi runs in both
 * cases.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.widget.Toast;

import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.CryptoUtil;

import java.io.Serializable;

class DeviceSearchRunnable implements Runnable {

    final ConfigInfraredActivity infraredActivity;

    DeviceSearchRunnable(ConfigInfraredActivity activity) {
        super();
        this.infraredActivity = activity;
    }

    @Override
    public void run() {
        AppState.spUtil.putString("WIFI", CryptoUtil.encrypt(infraredActivity.passwordInput.getText().toString()));
        if (infraredActivity.probedDevices == null || infraredActivity.probedDevices.size() == 0) {
            Toast.makeText(infraredActivity, "局域网内没有设备", Toast.LENGTH_SHORT).show();

        } else {
            Intent intent = new Intent(infraredActivity, ConfigListActivity.class);
            // The cast requires probedDevices to be a Serializable list at runtime; otherwise it
            // throws ClassCastException.
            intent.putExtra("deviceArrayList", (Serializable) infraredActivity.probedDevices);
            infraredActivity.startActivity(intent);
            infraredActivity.finish();
        }
        infraredActivity.resetConfigUi();
    }

}
