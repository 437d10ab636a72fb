/*
 * Click listener that dismisses the owner's icon dialog first and then calls the owner's
 * takePhoto.
 */
package com.synolor.wmi.app.fragment;

import android.view.View;

class SlidingMenuClickListener implements View.OnClickListener{
	final SlidingMenuFragment owner;
	SlidingMenuClickListener(SlidingMenuFragment fragment){
		this.owner=fragment;
	}

	@Override
	public void onClick(View arg0) {
		owner.iconDialog.dismiss();
		owner.takePhoto();
	}

}
