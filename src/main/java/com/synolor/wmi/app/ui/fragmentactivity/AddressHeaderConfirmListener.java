/*
 * On confirm, builds the full address, returns it as the "address" extra with result code -1
 * (Activity.RESULT_OK), then closes the activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

// AddressActivity
class AddressHeaderConfirmListener implements HeaderLayout.HeaderClickListener {
    final AddressActivity activity;

    AddressHeaderConfirmListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The parts are joined with no separator and only the typed detail is trimmed, e.g. "A",
        // "B", "C" and " 12 " give "ABC12".
        String address = activity.selectedProvince + activity.selectedCity + activity.selectedDistrict
                + activity.detailedAddressInput.getText().toString().trim();
        activity.setResult(-1, activity.getIntent().putExtra("address", address));
        activity.finish();
    }
}
