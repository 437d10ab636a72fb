/*
 * Click listener that dismisses the dialog held inside a ListDialog, whichever view was clicked.
 */
package com.synolor.wmi.app.pubclass;

import android.view.View;

class DismissListener implements View.OnClickListener {
	DismissListener(ListDialog dialog) {
		this.dialog = dialog;
	}
	public void onClick(View view) {
		dialog.dialog.dismiss();
	}
	final ListDialog dialog;
}
