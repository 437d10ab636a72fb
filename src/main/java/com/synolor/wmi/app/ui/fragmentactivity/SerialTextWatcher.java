package com.synolor.wmi.app.ui.fragmentactivity;

import android.text.Editable;
import android.text.TextWatcher;

class SerialTextWatcher implements TextWatcher
{
	final RouterBindActivity	activity;

	SerialTextWatcher(RouterBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Every typed or scanned serial number is looked up; an emptied field looks nothing up.
		if (s.length() > 0)
			activity.fetchRouter(s.toString());
	}
}
