/*
 * Header click handler that validates the family form of AddorEditFamilyActivity and submits it
 * through the family service. It requires a non-empty name and a count of at most nine digits,
 * copies the form into the activity's family object when one exists, then shows the wait dialog
 * and calls saveFamily with the activity's handler. An ApiException closes the dialog and shows a
 * save-failed toast.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.text.TextUtils;
import android.widget.Toast;

import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.myview.HeaderLayout;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;

class SaveFamilyClickHandler implements HeaderLayout.HeaderClickListener {
    final AddorEditFamilyActivity activity;

    SaveFamilyClickHandler(AddorEditFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (TextUtils.isEmpty(activity.nameInput.getText().toString())) {
            Toast.makeText(activity, "请输入家庭名称", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty count is saved as 0, as the server takes it; any other text is refused.
        String familyCount = activity.familyCountInput.getText().toString();
        // matches needs the whole text to be digits, so "12a" fails; at most nine digits keeps
        // parseInt within int range, so 999999999 parses while a ten-digit entry is rejected
        // first.
        if (!familyCount.matches("\\d{0,9}")) {
            Toast.makeText(activity, "请输入正确的家庭人数", Toast.LENGTH_LONG).show();
            return;
        }
        // When family is null, only the request is sent and no local object is updated.
        if (activity.family != null) {
            activity.family.setName(activity.nameInput.getText().toString());
            activity.family.setFamilyCount(familyCount.isEmpty() ? 0 : Integer.parseInt(familyCount));
            activity.family.setHouseType(activity.houseTypeView.getText().toString());
            activity.family.setAddress(activity.addressView.getText().toString());
            activity.family.setRouterSerialNo(activity.serialNoInput.getText().toString());
            activity.family.setElecRecordDate(activity.readTimeView.getText().toString());
        }
        try {
            activity.waitDialog.show();
            // saveFamily gets the raw count text rather than the parsed number, so an empty count
            // is sent as an empty string.
            ApiHolder.getFamilyService().saveFamily(activity.handler, AppState.familyPrefix, activity.familyId, activity.nameInput.getText().toString(), activity.familyCountInput.getText().toString(), activity.houseTypeView.getText().toString(), activity.addressView.getText().toString(), activity.serialNoInput.getText().toString(), "", "", "", "", activity.readTimeView.getText().toString());
        } catch (ApiException e) {
            e.printStackTrace();
            activity.waitDialog.dismissWaiting();
            activity.showToast("保存失败");
        }
    }
}
