package com.synolor.wmi.app.myview.adapter;

import android.content.DialogInterface;

import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

class SceneDeleteConfirmListener implements DialogInterface.OnClickListener {
    SceneDeleteConfirmListener(final SceneDeleteClickListener sceneDeleteClickListener) {
        this.owner = sceneDeleteClickListener;
    }

    /**
     * The wait dialog is shown before the request, and SceneHandler hides it on the result or
     * error message. On ApiException it is hidden here, with a failure toast.
     */
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.owner.popup.waitDialog.showWaiting();
        try {
            ApiHolder.getScenarioService().delScenario(this.owner.popup.handler, AppState.familyPrefix, this.owner.popup.scenario.getId());
        }
        catch (ApiException ex) {
            ex.printStackTrace();
            this.owner.popup.waitDialog.hideWaiting();
            ((BaseActivity)this.owner.popup.context).showToast("删除失败");
        }
    }

    final SceneDeleteClickListener owner;
}
