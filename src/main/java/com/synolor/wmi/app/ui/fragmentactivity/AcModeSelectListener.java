/*
 * Action-sheet listener for RmAcYunActivity that calls saveRemoteData with a null first argument
 * and the action fixed at construction, ignoring which item index was clicked.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class AcModeSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RmAcYunActivity activity;
    private final int action;

    AcModeSelectListener(RmAcYunActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onItemClick(int which) {
        try {
            activity.saveRemoteData(null, action);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
