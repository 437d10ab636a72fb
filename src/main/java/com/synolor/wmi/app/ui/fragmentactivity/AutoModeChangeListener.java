package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class AutoModeChangeListener implements ActionSheetDialog.ChangeListener {
    final RmAcCustomActivity activity;

    AutoModeChangeListener(RmAcCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int which) {
        activity.currentCode = "7_1";
        RmAcCustomActivity.switchMode(activity, activity.currentCode);
    }
}
