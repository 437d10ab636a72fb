package com.synolor.wmi.app.ui.fragmentactivity;

import lecho.lib.hellocharts.model.j;
import lecho.lib.hellocharts.view.ColumnChartView;

class HistoricalChartListener implements ColumnChartView.a_2 {
	final HistoricalPowerActivity owner;

	HistoricalChartListener(HistoricalPowerActivity owner) {
		this.owner = owner;
	}

	/**
	 * Both callbacks are empty, so nothing happens when the chart calls them.
	 */
	@Override
	public void a() {

	}

	@Override
	public void a(int columnIndex, int valueIndex, j value) {
	}

}
