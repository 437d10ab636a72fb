/*
 * Opens ShareFamilyCaptchaActivity for the tapped family, passing the entity at the clicked
 * position in activity.families as the "family" extra. This screen stays open underneath and no
 * result is requested.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShareFamilyItemClickListener implements AdapterView.OnItemClickListener {
    final ShareFamilyActivity activity;

    ShareFamilyItemClickListener(ShareFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(activity.context, ShareFamilyCaptchaActivity.class);
        intent.putExtra("family", activity.families.get(arg2));
        activity.startActivity(intent);
    }
}
