/*
 * Negative-button handler of the device delete dialog; it does nothing, so the dialog just closes
 * and the device is kept.
 */
package com.synolor.wmi.app.myview.adapter;

import android.content.DialogInterface;

class DeviceDeleteCancelListener implements DialogInterface.OnClickListener {
    DeviceDeleteCancelListener(final DeviceDeleteClickListener deviceDeleteClickListener) {
        this.popup = deviceDeleteClickListener;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
    }

    final DeviceDeleteClickListener popup;
}
