/*
 * Handles the family popup's delete button: the popup is dismissed, then an AlertDialog asks for
 * confirmation; its positive button calls deleteFamily through FamilyDeleteConfirmListener and its
 * negative button does nothing.
 */
package com.synolor.wmi.app.myview.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.synolor.wmi.app.R;

class FamilyDeleteClickListener implements View.OnClickListener {
    FamilyDeleteClickListener(final FamilyEditPopup familyEditPopup) {
        this.popup = familyEditPopup;
    }

    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        new AlertDialog.Builder(this.popup.context).setTitle("删除信息？").setMessage("确定删除所选家庭吗？").setIcon(R.drawable.ic_launcher).setPositiveButton("确定", new FamilyDeleteConfirmListener(this)).setNegativeButton("取消", new FamilyDeleteCancelListener(this)).create().show();
    }

    final FamilyEditPopup popup;
}
