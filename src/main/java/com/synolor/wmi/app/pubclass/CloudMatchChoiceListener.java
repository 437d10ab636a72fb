/*
 * Handles the cloud-match item of the controller's action sheet by starting the code-match
 * request, then closing the sheet.
 */
package com.synolor.wmi.app.pubclass;

class CloudMatchChoiceListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RemoteLearnController controller;

    CloudMatchChoiceListener(RemoteLearnController remotelearncontroller) {
        controller=remotelearncontroller;
    }
    @Override
    public void onItemClick(int i) {
        controller.requestCodeMatch();
        controller.actionSheet.dismiss();
    }
}
