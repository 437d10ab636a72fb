/*
 * Makes a new FamilyEditPopup for the current family each time the header button of
 * FamilyTabActivity is pressed.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.myview.adapter.FamilyEditPopup;

class FamilyTabHeaderListener implements HeaderLayout.HeaderClickListener {
	final FamilyTabActivity owner;

	FamilyTabHeaderListener(FamilyTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// Each click replaces the popup stored on the activity, so only the newest one stays
		// referenced.
		owner.familyEditPopup = new FamilyEditPopup(
				owner.context, owner.family);
	}
}
