package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;

import com.synolor.wmi.app.myview.HeaderLayout;

class AddFamilyHeaderListener implements HeaderLayout.HeaderClickListener {
	final FamilyManageActivity owner;

	AddFamilyHeaderListener(FamilyManageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// The screen started is AddorEditFamilyActivity, and it gets a title through the "title"
		// extra. Request code 0 sends its result back to FamilyManageActivity.
		Intent intent = new Intent(owner, AddorEditFamilyActivity.class);
		intent.putExtra("title", "新增家庭");
		owner.startActivityForResult(intent, 0);
	}
}
