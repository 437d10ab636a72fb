/*
 * Column chart selection listener whose two callbacks have empty bodies, so selecting or clearing
 * a column changes nothing on the usage screen.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.SubcolumnValue;

class UsageChartListener implements ColumnChartOnValueSelectListener {
    final UsageActivity activity;

    UsageChartListener(UsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int arg0Z, int arg1one, SubcolumnValue arg2) {

    }

    @Override
    public void onValueDeselected() {

    }
}
