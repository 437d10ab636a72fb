/*
 * Handles taps in a route switch's device grid. A cell that maps to a device is routed through the
 * adapter's shared RemoteLearnController; any other cell opens ChannelSwitchActivity for that
 * switch, with its id, name and number as extras.
 */
package com.synolor.wmi.app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.ui.fragmentactivity.ChannelSwitchActivity;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    DeviceItemClickListener(FamilyDeviceAdapter adapter2, int groupPosition2) {
    	adapter = adapter2;
    	groupPosition = groupPosition2;
	}

	final FamilyDeviceAdapter adapter;
    private final int groupPosition;
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Cells at or beyond the switch's device count take the else branch; for example, position
		// 3 does when the switch has three devices.
		if(position < adapter.switches.get(groupPosition).getHomeDeviceList().getList().size()){
			HomeDevice deviceHolder = adapter.getDevice(groupPosition, position);
			
		// The controller is created on the first device tap and kept on the adapter, so every
		// group reuses it afterwards.
		if(adapter.deviceController == null)
			adapter.deviceController = new RemoteLearnController(adapter.context,false);
		adapter.deviceController.routeByDeviceType(deviceHolder);
		}
		else{
			// a cell past the device list opens the channel switch screen
			Intent intent = new Intent(adapter.context,ChannelSwitchActivity.class);
			intent.putExtra("switchId", adapter.switches.get(groupPosition).getSwitchId());
			intent.putExtra("switchName", adapter.switches.get(groupPosition).getName());
			intent.putExtra("switchNo", adapter.switches.get(groupPosition).getSwitchNo());
			adapter.fragment.startActivityForResult(intent, 1);
		}
	}

}
