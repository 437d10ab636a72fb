/*
 * This button dismisses the icon dialog first, then hands off to the activity's takePhoto.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class SceneEditCancelClickListener implements View.OnClickListener {
    final SceneEditActivity activity;

    SceneEditCancelClickListener(SceneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.iconDialog.dismiss();
        activity.takePhoto();
    }
}
