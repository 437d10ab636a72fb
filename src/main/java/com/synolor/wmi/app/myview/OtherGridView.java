/*
 * A GridView that measures against an AT_MOST height of Integer.MAX_VALUE >> 2, so it takes the
 * full height of all its rows.
 */
package com.synolor.wmi.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OtherGridView extends GridView

{

	public OtherGridView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

	}

}
