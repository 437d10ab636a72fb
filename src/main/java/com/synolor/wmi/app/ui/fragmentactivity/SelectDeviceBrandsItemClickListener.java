/*
 * Returns the tapped brand to the caller: the entity at the clicked position goes in the
 * "deviceBrandEntity" extra with result code -1 (RESULT_OK) and the picker closes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.AdapterView;

class SelectDeviceBrandsItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDeviceBrandsActivity activity;

    SelectDeviceBrandsItemClickListener(SelectDeviceBrandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The clicked position indexes activity.brands, so the list and its adapter must keep the
        // same order.
        activity.setResult(-1, activity.getIntent().putExtra("deviceBrandEntity", activity.brands.get(arg2)));
        activity.finish();
    }
}
