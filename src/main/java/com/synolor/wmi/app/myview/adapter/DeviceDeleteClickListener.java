/*
 * Handles the popup's delete button by dismissing the popup and asking in an AlertDialog; the
 * positive button goes to DeviceDeleteConfirmListener, which sends the delete request, and the
 * negative button does nothing.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.synolor.wmi.app.R;

class DeviceDeleteClickListener implements View.OnClickListener {
    DeviceDeleteClickListener(final DevicePopup devicePopup) {
        this.popup = devicePopup;
    }

    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        new AlertDialog.Builder(this.popup.context).setTitle("删除信息").setMessage("确定要删除该电器吗？").setIcon(R.drawable.ic_launcher).setPositiveButton("确定", new DeviceDeleteConfirmListener(this)).setNegativeButton("取消", new DeviceDeleteCancelListener(this)).create().show();
    }

    final DevicePopup popup;
}
