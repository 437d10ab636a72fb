/*
 * Action-sheet listener that switches RmAcCustomActivity to cooling mode: it sets currentCode to
 * "7_2", relabels the mode button and sends the stored cooling code with that key.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class CoolModeSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RmAcCustomActivity activity;

    CoolModeSelectListener(RmAcCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int which) {
        try {
            activity.currentCode = "7_2";
            activity.modeButton.setText(R.string.ac_mode_cool);
            String data = activity.customData.getBtn_ac_cooling();
            activity.sendCommand(data, activity.currentCode);
        } catch (DbException e) {
            // The button label has already changed to cooling before sendCommand runs, so it stays
            // changed even when a DbException is printed here.
            e.printStackTrace();
        }
    }
}
