/*
 * Each switch in HomeViewFragment gets its own listener, which carries the switch's index into
 * airSwitchItems. Device taps go to a RemoteLearnController that is created on the fragment at
 * first use and reused by later taps. The channel tap passes the switch's id, name and number as
 * extras.
 */
package com.synolor.wmi.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.ui.fragmentactivity.ChannelSwitchActivity;

/**
 * Handles a tap in a switch's item grid. Entries below homeDevices's size are devices, and anything
 * past them opens the channel screen.
 */
class HomeViewItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Index of the switch in fragment.airSwitchItems, fixed when the listener is made. It is
	 * separate from the grid position i.
	 */
	private final int position;
	final HomeViewFragment fragment;

	HomeViewItemClickListener(HomeViewFragment homeviewfragment, int i)
	{
		super();
		fragment = homeviewfragment;
		position = i;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// For example, with three homeDevices, positions 0 to 2 route a device and position 3
		// opens ChannelSwitchActivity.
		if(i < fragment.homeDevices.size())
		{
			if(fragment.dataLoader == null)
				fragment.dataLoader = new RemoteLearnController(fragment.context, false);
			fragment.dataLoader.routeByDeviceType(fragment.homeDevices.get(i));
			return;
		} else
		{
			Intent intent = new Intent(fragment.context, ChannelSwitchActivity.class);
			intent.putExtra("switchId", fragment.airSwitchItems.get(position).getSwitchId());
			intent.putExtra("switchName", fragment.airSwitchItems.get(position).getName());
			intent.putExtra("switchNo", fragment.airSwitchItems.get(position).getSwitchNo());
			// The result returns to the fragment with request code 0.
			fragment.startActivityForResult(intent, 0);
			return;
		}
	}
}
