/*
 * This button dismisses the icon dialog first, then hands off to the activity's pickFromGallery.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;

class SceneEditConfirmClickListener implements View.OnClickListener {
    final SceneEditActivity activity;

    SceneEditConfirmClickListener(SceneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.iconDialog.dismiss();
        activity.pickFromGallery();
    }
}
