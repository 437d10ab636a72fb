/*
 * Click handler for a HerAccountAdapter that dismisses the adapter's dialog and then calls its
 * openCamera method.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HerAccountAdapter adapter;

    DismissClickListener(HerAccountAdapter accountadapter) {
        adapter = accountadapter;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
        adapter.openCamera();
    }
}
