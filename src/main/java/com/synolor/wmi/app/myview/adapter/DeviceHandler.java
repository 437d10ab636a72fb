/*
 * Receives the replies to a device delete on the popup's thread, hiding the wait dialog before
 * reporting anything.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.synolor.wmi.app.BaseActivity;

class DeviceHandler extends Handler {
    DeviceHandler(final DevicePopup devicePopup) {
        this.popup = devicePopup;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1302:
                this.popup.waitDialog.hideWaiting();
                // For code 1302, obj must be a non-null Boolean; true shows a success toast and
                // finishes the activity with RESULT_OK (-1), false shows a failure toast.
                if ((boolean)message.obj) {
                    ((BaseActivity)this.popup.context).showToast("删除成功");
                    ((Activity)this.popup.context).setResult(-1);
                    ((Activity)this.popup.context).finish();
                    break;
                }
                ((BaseActivity)this.popup.context).showToast("删除失败");
                break;
            // Code 0 carries a String in obj, shown as a toast.
            case 0:
                this.popup.waitDialog.hideWaiting();
                ((BaseActivity)this.popup.context).showToast((String)message.obj);
                break;
        }
        super.handleMessage(message);
    }

    final DevicePopup popup;
}
