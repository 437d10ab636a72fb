/*
 * Handles the scene popup's edit button: it dismisses the popup and starts SceneEditActivity for
 * result with request code 2, passing the scenario and its detail list; the context must be a
 * SceneDetailActivity.
 */
package com.synolor.wmi.app.myview.adapter;

import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneEditActivity;

import java.io.Serializable;

class SceneEditClickListener implements View.OnClickListener
{
    final ScenePopup popup;
    
    SceneEditClickListener(final ScenePopup popup) {
        this.popup = popup;
    }
    
    public void onClick(final View view) {
        this.popup.popupWindow.dismiss();
        final Intent intent = new Intent(this.popup.context, SceneEditActivity.class);
        intent.putExtra("wmiScenarioDto", this.popup.scenario);
        // The cast requires the details list to be a Serializable implementation, or it throws
        // ClassCastException.
        intent.putExtra("list", (Serializable)this.popup.details);
        ((SceneDetailActivity)this.popup.context).startActivityForResult(intent, 2);
    }
}
