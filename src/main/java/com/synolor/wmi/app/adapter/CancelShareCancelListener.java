package com.synolor.wmi.app.adapter;

import android.view.View;

/**
 * Negative-button listener for the cancel-share dialog.
 */
class CancelShareCancelListener implements View.OnClickListener {
	EndFamilyShareClickListener listener;

    CancelShareCancelListener(EndFamilyShareClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
    	// declining leaves the share as it is
    }
}
