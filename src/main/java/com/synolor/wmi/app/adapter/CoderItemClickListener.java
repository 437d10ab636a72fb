/*
 * Handles taps in a group's code grid. It starts ConfigInfraredActivity with the tapped CoderDto
 * under the "coderDto" extra, then finishes the current screen, which requires the adapter's
 * context to be an Activity.
 */
package com.synolor.wmi.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.ui.fragmentactivity.ConfigInfraredActivity;

class CoderItemClickListener implements AdapterView.OnItemClickListener {
	final CoderAdapter adapter;
    private final int groupPosition;

    CoderItemClickListener(CoderAdapter adapter,int groupPosition) {
		this.adapter = adapter;
        this.groupPosition = groupPosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(adapter.context, ConfigInfraredActivity.class);
		intent.putExtra("coderDto", adapter.getCoder(groupPosition,position));
		adapter.context.startActivity(intent);
		((Activity)adapter.context).finish();
	}

}
