/*
 * Opens SceneEditActivity for a result with request code 2, so the list activity's result handling
 * must check that code to react when the editor returns.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Intent;

import com.synolor.wmi.app.myview.HeaderLayout;

class SceneListAddHeaderListener implements HeaderLayout.HeaderClickListener {
    final SceneListActivity activity;

    SceneListAddHeaderListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, SceneEditActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
