/*
 * Opens FamilyShareTabActivity for the family at the row's position, passing it as the "family"
 * extra. The cast needs Family to implement Serializable, otherwise it throws a
 * ClassCastException.
 */
package com.synolor.wmi.app.adapter;

import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.ui.fragmentactivity.FamilyShareTabActivity;

import java.io.Serializable;

class ShareClickListener implements View.OnClickListener {

	final FamilyListAdapter adapter;
    private final int position;
    
    ShareClickListener(FamilyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
    	Intent intent = new Intent(adapter.context,FamilyShareTabActivity.class);
		intent.putExtra("family", (Serializable) adapter.families.get(position));
		adapter.context.startActivity(intent);
    }
}
