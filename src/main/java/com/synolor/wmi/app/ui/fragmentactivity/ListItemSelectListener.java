/*
 * List dialog listener that loads the remote chosen by position: the name comes from items and the
 * URL from downloadUrls at the same index.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.pubclass.ListDialog;

class ListItemSelectListener implements ListDialog.OnItemSelectedListener {
    final RmAcYunActivity activity;
    private final String[] items;

    ListItemSelectListener(RmAcYunActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(int position) {
        // items and downloadUrls must be index-aligned; a position past the end of either one
        // throws.
        String url = activity.downloadUrls.get(position);
        String name = items[position];
        activity.loadRemoteInBackground(name, url);
    }
}
