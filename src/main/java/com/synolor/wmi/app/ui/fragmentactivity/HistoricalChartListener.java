/*
 * Column-chart selection callbacks for HistoricalPowerActivity. Both have empty bodies, so
 * selecting or clearing a column has no effect.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.SubcolumnValue;

class HistoricalChartListener implements ColumnChartOnValueSelectListener {
	final HistoricalPowerActivity owner;

	HistoricalChartListener(HistoricalPowerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onValueDeselected() {

	}

	@Override
	public void onValueSelected(int columnIndex, int valueIndex, SubcolumnValue value) {
	}

}
