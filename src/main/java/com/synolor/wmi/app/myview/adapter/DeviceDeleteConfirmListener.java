package com.synolor.wmi.app.myview.adapter;

import android.content.DialogInterface;

import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener {
    DeviceDeleteConfirmListener(final DeviceDeleteClickListener deviceDeleteClickListener) {
        this.owner = deviceDeleteClickListener;
    }

    /**
     * The wait dialog is shown before the request, and DeviceHandler hides it when the result
     * arrives. On ApiException it is hidden here, with a failure toast.
     */
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.owner.popup.waitDialog.showWaiting();
        try {
            ApiHolder.getHomeService().deleteHomeDevice(this.owner.popup.handler, AppState.familyPrefix, this.owner.popup.device.getHomeDeviceId());
        }
        catch (ApiException ex) {
            ex.printStackTrace();
            this.owner.popup.waitDialog.hideWaiting();
            ((BaseActivity)this.owner.popup.context).showToast("删除失败");
        }
    }

    final DeviceDeleteClickListener owner;
}
