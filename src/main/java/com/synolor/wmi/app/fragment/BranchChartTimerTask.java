/*
 * Runs on the Timer's thread and posts a BranchChartUpdater to the owning fragment's UI thread on
 * each tick.
 */
package com.synolor.wmi.app.fragment;

import java.util.TimerTask;

class BranchChartTimerTask extends TimerTask {
	final TabBranchChartFragment owner;

	BranchChartTimerTask(TabBranchChartFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void run() {
		owner.getActivity().runOnUiThread(new BranchChartUpdater(this));
	}

}
