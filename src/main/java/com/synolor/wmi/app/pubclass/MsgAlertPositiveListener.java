/*
 * Wraps a caller's listener for the alert's positive button: the caller's handler runs first, then
 * the MsgAlertDialog's inner dialog is dismissed.
 */
package com.synolor.wmi.app.pubclass;

import android.view.View;

class MsgAlertPositiveListener implements View.OnClickListener{
    @SuppressWarnings("deprecation")
    MsgAlertPositiveListener(MsgAlertDialog msgalertdialog, View.OnClickListener l) {
        dialog = msgalertdialog;
        listener = l;
    }
    public void onClick(View view) {
        listener.onClick(view);
        dialog.dialog.dismiss();
    }

    final MsgAlertDialog dialog;
    private final View.OnClickListener listener;
}
