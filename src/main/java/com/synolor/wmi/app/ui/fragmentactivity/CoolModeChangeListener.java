package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class CoolModeChangeListener implements ActionSheetDialog.ChangeListener {
    final RmAcCustomActivity activity;

    CoolModeChangeListener(RmAcCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int which) {
        activity.currentCode = "7_2";
        RmAcCustomActivity.switchMode(activity, activity.currentCode);
    }
}
