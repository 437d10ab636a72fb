/*
 * Routes a tap on a family row in FamilyManageActivity to one of two screens based on that
 * family's share flag.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FamilyItemClickListener implements AdapterView.OnItemClickListener {
	final FamilyManageActivity owner;

	FamilyItemClickListener(FamilyManageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the exact string "0" leads to FamilyTabActivity. Any other value, "" included,
		// leads to FamilyInfoActivity. A null flag throws NullPointerException here.
		if (owner.loadedFamilies.get(position).getShareFlag().equals("0")) {
			Intent intent = new Intent(owner, FamilyTabActivity.class);
			intent.putExtra("family", owner.loadedFamilies.get(position));
			// Both branches pass the family under "family" and use request code 0. This lets
			// FamilyManageActivity tell them apart only by result data.
			owner.startActivityForResult(intent, 0);
		} else {
			Intent intent = new Intent(owner, FamilyInfoActivity.class);
			intent.putExtra("family", owner.loadedFamilies.get(position));
			owner.startActivityForResult(intent, 0);
		}
	}
}
