/*
 * Negative-button handler of the scene delete dialog; it does nothing, so the dialog just closes
 * and the scenario is kept.
 */
package com.synolor.wmi.app.myview.adapter;

import android.content.DialogInterface;

class SceneDeleteCancelListener implements DialogInterface.OnClickListener {
    SceneDeleteCancelListener(final SceneDeleteClickListener sceneDeleteClickListener) {
        this.popup = sceneDeleteClickListener;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
    }

    final SceneDeleteClickListener popup;
}
