/*
 * Header button handler that delegates entirely to the activity's saveScene; any checks or results
 * come from that method.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.myview.HeaderLayout;

class SceneEditHeaderListener implements HeaderLayout.HeaderClickListener {
    final SceneEditActivity activity;

    SceneEditHeaderListener(SceneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.saveScene();
    }
}
