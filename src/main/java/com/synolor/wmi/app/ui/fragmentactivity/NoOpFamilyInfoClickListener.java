/*
 * Click listener for FamilyInfoActivity with an empty body, so any view it is set on does nothing
 * when tapped.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class NoOpFamilyInfoClickListener implements View.OnClickListener {
	final FamilyInfoActivity owner;

	NoOpFamilyInfoClickListener(FamilyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
