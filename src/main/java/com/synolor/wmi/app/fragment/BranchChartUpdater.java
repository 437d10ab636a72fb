/*
 * Advances three chart icons by 2 per tick on the UI thread until the power icon reaches 40, then
 * sets the owner's animated flag.
 */
package com.synolor.wmi.app.fragment;

class BranchChartUpdater implements Runnable {
	final BranchChartTimerTask owner;
	BranchChartUpdater(BranchChartTimerTask task){
		this.owner=task;
	}

	@Override
	public void run() {
		if (!owner.owner.animated) {
			owner.owner.powerIcon.addProgress(2);
			owner.owner.growthIcon.addProgress(2);
			owner.owner.averageIcon.addProgress(2);
			// Only the power icon's progress ends the animation; from 0 that takes 20 ticks.
			if(owner.owner.powerIcon.getProgress()>=40){
				owner.owner.animated=true;
			}
		}
	}

}
