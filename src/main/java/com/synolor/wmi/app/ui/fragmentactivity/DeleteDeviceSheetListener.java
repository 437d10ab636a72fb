/*
 * Removes one device from the list in ConfigListActivity when an action-sheet item is tapped, then
 * redraws the list.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class DeleteDeviceSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
	final ConfigListItemClickListener owner;

	DeleteDeviceSheetListener(ConfigListItemClickListener owner, int index) {
		this.owner = owner;
		// The position is fixed when the listener is built. If devices changes before the tap, it
		// may point at another row.
		this.index = index;
	}
	private final int index;

	@Override
	public void onItemClick(int which) {
		// Only the local list changes here, and which is ignored. No service call is made.
		owner.listActivity.devices.remove(index);
		owner.listActivity.adapter.notifyDataSetChanged();
	}

}
