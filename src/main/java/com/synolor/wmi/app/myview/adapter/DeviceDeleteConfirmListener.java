package com.synolor.wmi.app.myview.adapter;

import android.content.DialogInterface;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener {
    DeviceDeleteConfirmListener(final DeviceDeleteClickListener deviceDeleteClickListener) {
        this.owner = deviceDeleteClickListener;
    }

    /**
     * The wait dialog is shown before the request, and DeviceHandler hides it when the result
     * arrives. On ApiException only the stack trace is printed.
     */
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.owner.popup.waitDialog.showWaiting();
        try {
            ApiHolder.getHomeService().deleteHomeDevice(this.owner.popup.handler, AppState.familyPrefix, this.owner.popup.device.getHomeDeviceId());
        }
        catch (ApiException ex) {
            ex.printStackTrace();
        }
    }

    final DeviceDeleteClickListener owner;
}
