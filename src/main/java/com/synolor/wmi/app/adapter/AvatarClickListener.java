/*
 * Stores the tapped row's position in the static selectedIndex shared by every adapter instance,
 * then opens the avatar dialog.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final HerAccountAdapter adapter;
	private final int position;

	AvatarClickListener(HerAccountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HerAccountAdapter.selectedIndex = position;
		adapter.showIconDialog();
	}
}
