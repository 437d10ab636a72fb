/*
 * Item listener for ListDialog that passes the clicked position to the caller's
 * OnItemSelectedListener and then dismisses the dialog.
 */
package com.synolor.wmi.app.pubclass;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ItemClickListener(ListDialog listdialog, ListDialog.OnItemSelectedListener itemListener) {
        dialog = listdialog;
        listener = itemListener;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The callback runs before dismissal, so it still sees the dialog open.
        listener.onItemSelected(i);
        dialog.dialog.dismiss();
    }

    final ListDialog dialog;
    private final ListDialog.OnItemSelectedListener listener;
}
