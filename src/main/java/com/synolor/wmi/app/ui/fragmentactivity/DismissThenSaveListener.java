/*
 * Closes the photo-source dialog and then opens the album picker, despite the class name.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class DismissThenSaveListener implements View.OnClickListener {
	
	private final PersonalInfoActivity activity;
	
	DismissThenSaveListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.albumDialog.dismiss();
		activity.pickFromAlbum();
	}

}
