/*
 * Handles the scene popup's delete button: it dismisses the popup and shows a confirmation
 * AlertDialog whose positive button goes to SceneDeleteConfirmListener, which sends the delete
 * request, and whose negative button does nothing.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.synolor.wmi.app.R;

class SceneDeleteClickListener implements View.OnClickListener {
    SceneDeleteClickListener(final ScenePopup scenePopup) {
        this.popup = scenePopup;
    }

    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        new AlertDialog.Builder(this.popup.context).setTitle("删除信息").setMessage("确定要删除该电器吗？").setIcon(R.drawable.ic_launcher).setPositiveButton("确定", new SceneDeleteConfirmListener(this)).setNegativeButton("取消", new SceneDeleteCancelListener(this)).create().show();
    }

    final ScenePopup popup;
}
