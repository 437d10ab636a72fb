/*
 * Handles a tap on a device list row by recording the row position and opening an action sheet
 * with a rename item ("修改名称") and a delete item ("删除").
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.pubclass.ActionSheetDialog;

class ConfigListItemClickListener implements AdapterView.OnItemClickListener {

    final ConfigListActivity listActivity;

    ConfigListItemClickListener(ConfigListActivity activity) {
        super();
        this.listActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // selectedIndex is written before the sheet opens, and each sheet listener also receives
        // the same position directly.
        listActivity.selectedIndex = position;
        new ActionSheetDialog(listActivity).builder().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("修改名称", ActionSheetDialog.SheetItemColor.Blue,
                        new DeviceTypeSheetListener(this, position), null)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                        new DeleteDeviceSheetListener(this, position), null).show();

    }

}
