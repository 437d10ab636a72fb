/*
 * Receives the replies to a family delete on the thread that created the popup, hiding the wait
 * dialog first.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;

class FamilyEditHandler extends Handler {
    FamilyEditHandler(final FamilyEditPopup familyEditPopup) {
        this.popup = familyEditPopup;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1102:
                this.popup.waitDialog.hideWaiting();
                // For code 1102, obj must be a non-null Boolean; only a true value goes on to the
                // cleanup below.
                if ((boolean)message.obj) {
                    Toast.makeText(this.popup.context, "删除成功", Toast.LENGTH_SHORT).show();
                    // The shared state list and the static family, air switch and device lists of
                    // MainFragmentActivity are all set to null.
                    AppState.stateDataList = null;
                    if (MainFragmentActivity.familyList != null) {
                        MainFragmentActivity.familyList = null;
                    }
                    if (MainFragmentActivity.airSwitchItems != null) {
                        MainFragmentActivity.airSwitchItems = null;
                    }
                    if (MainFragmentActivity.homeDevices != null) {
                        MainFragmentActivity.homeDevices = null;
                    }
                    ((Activity)this.popup.context).setResult(-1);
                    ((Activity)this.popup.context).finish();
                    break;
                }
                break;
            // Code 0 carries a String message in obj, shown as a toast.
            case 0:
                this.popup.waitDialog.hideWaiting();
                ((BaseActivity)this.popup.context).showToast((String)message.obj);
                break;
        }
        super.handleMessage(message);
    }

    final FamilyEditPopup popup;
}
