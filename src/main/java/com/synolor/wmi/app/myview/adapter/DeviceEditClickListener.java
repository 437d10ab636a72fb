/*
 * Handles the popup's edit button: after dismissing the popup it starts EditDeviceActivity for
 * result with request code 2, passing the device as the "homeDevice" extra; the context must be an
 * Activity.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.ui.fragmentactivity.EditDeviceActivity;

class DeviceEditClickListener implements View.OnClickListener {
    DeviceEditClickListener(final DevicePopup devicePopup) {
        this.popup = devicePopup;
    }

    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        final Intent intent = new Intent(this.popup.context, EditDeviceActivity.class);
        intent.putExtra("homeDevice", this.popup.device);
        ((Activity)this.popup.context).startActivityForResult(intent, 2);
    }

    final DevicePopup popup;
}
