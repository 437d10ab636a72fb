package com.synolor.wmi.app.ui.fragmentactivity;

import lecho.lib.hellocharts.view.ColumnChartView;

class UsageChartListener implements ColumnChartView.a_2 {
    final UsageActivity activity;

    UsageChartListener(UsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0Z, int arg1one, lecho.lib.hellocharts.model.j arg2) {

    }

    @Override
    public void a() {

    }
}
