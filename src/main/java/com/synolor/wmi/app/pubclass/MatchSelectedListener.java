/*
 * Turns a list-dialog selection into work: the chosen index picks entries from the controller's
 * downloadUrls and matchNames, and these go to an ItemSelectTask run on the shared TaskExecutor.
 */
package com.synolor.wmi.app.pubclass;

import com.synolor.wmi.app.utils.TaskExecutor;

class MatchSelectedListener implements ListDialog.OnItemSelectedListener {

	final RemoteLearnController owner;
	  
	MatchSelectedListener(RemoteLearnController _owner) {
		owner = _owner;
	}

	@Override
	public void onItemSelected(int index) {
		String itemCode = owner.downloadUrls.get(index);
		String itemName = owner.matchNames[index];
		TaskExecutor.getInstance().execute(new ItemSelectTask(this, itemName, itemCode));
	}
}
