/*
 * Action-sheet listener that sets RmAcCustomActivity's currentCode to "7_1" and opens the relearn
 * menu for that code, whatever item index was clicked.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class AutoModeChangeListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RmAcCustomActivity activity;

    AutoModeChangeListener(RmAcCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int which) {
        activity.currentCode = "7_1";
        activity.showRelearnMenu(activity.currentCode);
    }
}
