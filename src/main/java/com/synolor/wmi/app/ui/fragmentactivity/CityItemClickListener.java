/*
 * Returns the tapped city's name to the calling screen and closes this one.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.model.City;

class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CityActivity activity;

    CityItemClickListener(CityActivity cityactivity) {
        activity = cityactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // -1 is Activity.RESULT_OK. The name is added under "city" to the activity's own intent.
        // Position i indexes cities directly.
        activity.setResult(-1, activity.getIntent().putExtra("city", ((City) activity.cities.get(i)).getName()));
        activity.windowManager.removeView(activity.overlayView);
        activity.finish();
    }
}
