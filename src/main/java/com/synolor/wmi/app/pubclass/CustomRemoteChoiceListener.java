/*
 * Handles the custom-remote item of the controller's action sheet by submitting a custom-control
 * command with an empty key and command "1", then closing the sheet.
 */
package com.synolor.wmi.app.pubclass;

class CustomRemoteChoiceListener implements ActionSheetDialog.OnSheetItemClickListener {

    CustomRemoteChoiceListener(RemoteLearnController  remotelearncontroller) {
        controller = remotelearncontroller;
    }

    @Override
    public void onItemClick(int i) {
        controller.sendControlCommand("自定义遥控", "", "1");
        controller.actionSheet.dismiss();
    }

    final RemoteLearnController controller;
}
