/*
 * Walks the list activity's devices and clears AppState.isFirstLaunch. Each device with a matching
 * type code is stored in TldApplication.seniorDevice and passed to loadDescription (types 10002
 * and 10108) or to showDescription (type 10024).
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.state.AppState;

class DeviceDispatchRunnable implements Runnable {

    final DeviceRefreshListener listener;

    DeviceDispatchRunnable(DeviceRefreshListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {

        // Devices of any other type are skipped, and when several match, the last match is what
        // stays in seniorDevice.
        for (HerSeniorDeviceDto dto : listener.listActivity.devices) {
            AppState.isFirstLaunch = false;
            if (dto.getType() == 10002 || dto.getType() == 10108) {
                TldApplication.seniorDevice = dto;
                listener.listActivity.loadDescription(dto);
            } else if (dto.getType() == 10024) {
                TldApplication.seniorDevice = dto;
                listener.listActivity.showDescription(dto);
            }
        }
    }

}
