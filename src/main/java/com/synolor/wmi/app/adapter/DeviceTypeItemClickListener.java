/*
 * Handles taps in a device-type grid. A cell whose position falls within the type's device list is
 * routed through the adapter's RemoteLearnController, which is created on first use and kept on
 * the adapter; taps on any further cell do nothing.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.pubclass.RemoteLearnController;

class DeviceTypeItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceTypeGroupAdapter adapter;
    private final int groupPosition;

    DeviceTypeItemClickListener(DeviceTypeGroupAdapter adapter,int groupPosition) {
		this.adapter = adapter;
        this.groupPosition = groupPosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position < adapter.types.get(groupPosition).getHomeDeviceList().getList().size()){
			HomeDevice deviceHolder = adapter.getDevice(groupPosition, position);
		if(adapter.deviceController == null)
			adapter.deviceController = new RemoteLearnController(adapter.context,false);
		adapter.deviceController.routeByDeviceType(deviceHolder);
		}
	}

}
