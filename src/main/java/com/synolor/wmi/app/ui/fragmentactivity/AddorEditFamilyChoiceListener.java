/*
 * Handles a pick in a single-choice dialog: it closes the dialog, records the chosen index on the
 * activity and shows the matching label in the given text view.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;
import android.widget.TextView;

class AddorEditFamilyChoiceListener implements DialogInterface.OnClickListener {
    final AddorEditFamilyActivity activity;
    private final TextView view;
    private final String[] items;

    AddorEditFamilyChoiceListener(AddorEditFamilyActivity activity, TextView view, String[] items) {
        this.activity = activity;
        this.view = view;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes items, so items must list the same entries in the same order as the dialog
        // shows them.
        activity.selectedHouseIndex = which;
        view.setText(items[which]);
    }
}
