/*
 * Click listener whose onClick does nothing; it only holds the CancelShareClickListener passed in.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final CancelShareClickListener owner;

	NoOpClickListener(CancelShareClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	}

}
