/*
 * Click listener that only dismisses the dialog wrapped by a MsgAlertDialog, with no caller
 * callback.
 */
package com.synolor.wmi.app.pubclass;

import android.view.View;

class MsgAlertDismissListener implements View.OnClickListener {

    MsgAlertDismissListener(MsgAlertDialog msgalertdialog) {
        dialog = msgalertdialog;
    }
    public void onClick(View view) {
        dialog.dialog.dismiss();
    }
    final MsgAlertDialog dialog;
}
