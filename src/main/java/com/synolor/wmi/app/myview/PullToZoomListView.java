package com.synolor.wmi.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the report and management screens; no screen gives it a header image to zoom, so it
 * lists like a ListView.
 */
public class PullToZoomListView extends ListView {

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
