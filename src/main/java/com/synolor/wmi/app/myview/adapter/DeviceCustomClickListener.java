/*
 * Handles the popup's custom button: it dismisses the popup, then opens CustomInfraredActivity
 * with the popup's device under the "homeDevice" extra, started for result with request code 2;
 * the context must be a BaseActivity.
 */
package com.synolor.wmi.app.myview.adapter;

import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.ui.fragmentactivity.CustomInfraredActivity;

class DeviceCustomClickListener implements View.OnClickListener {
    DeviceCustomClickListener(final DevicePopup devicePopup) {
        this.popup = devicePopup;
    }

    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        final Intent intent = new Intent(this.popup.context, CustomInfraredActivity.class);
        intent.putExtra("homeDevice", this.popup.device);
        ((BaseActivity)this.popup.context).startActivityForResult(intent, 2);
    }

    final DevicePopup popup;
}
