/*
 * Closes the avatar dialog that showIconDialog stored in the adapter, then opens the gallery
 * picker.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
	final HerAccountAdapter adapter;

	AlbumClickListener(HerAccountAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
		adapter.openGallery();
	}
}
