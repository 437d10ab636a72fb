/*
 * Long-press handler for the device list that does nothing except report the press as handled.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.AdapterView;

class ConfigListLongClickListener implements AdapterView.OnItemLongClickListener {

    final ConfigListActivity listActivity;

    ConfigListLongClickListener(ConfigListActivity activity) {
        super();
        this.listActivity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {

        // Returning true marks the long press as consumed, and no other action follows.
        return true;
    }

}
