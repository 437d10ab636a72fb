/*
 * Action-sheet listener that sets currentCode to "7_2" and opens the relearn menu for it, ignoring
 * the clicked index, so the cooling code can be learned again.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class CoolModeChangeListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RmAcCustomActivity activity;

    CoolModeChangeListener(RmAcCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int which) {
        activity.currentCode = "7_2";
        activity.showRelearnMenu(activity.currentCode);
    }
}
