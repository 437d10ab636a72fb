/*
 * Handles, on the controller's Looper thread, the results that the controller's requests and poll
 * task post, switching on the message code to update the controller's dialogs, polling and
 * routing.
 */
package com.synolor.wmi.app.pubclass;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerRemoteControlDto;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;
import com.synolor.wmi.app.utils.TaskExecutor;

class RemoteMessageHandler extends Handler {
    final RemoteLearnController controller;

    RemoteMessageHandler(RemoteLearnController remotelearncontroller) {
        controller = remotelearncontroller;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                controller.waitDialog.dismiss();
                // obj is read as an int, or -1 if it cannot be parsed; -1007 shows the offline
                // toast and stops polling.
                if (StringUtils.toInt(msg.obj.toString(), -1) == -1007) {
                    Toast.makeText(controller.context, "设备不在线", Toast.LENGTH_SHORT).show();
                    controller.stopPolling();
                    // Returning here skips super.handleMessage, which every other path reaches.
                    return;
                } else {
                    String error = DateUtils.getErrorMessage(StringUtils.toInt(
                            msg.obj.toString(), -1));
                    // When no message exists for the code, nothing is shown and polling continues.
                    if (error != null)  {
                        Toast.makeText(controller.context.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        controller.stopPolling();
                    }
                }
                break;
            case 2100:
                /**关闭轮询，根据设备类型跳转到控制界面*/
                controller.waitDialog.dismiss();
                controller.stopPolling();
                controller.routeByDeviceType(controller.device);
                break;
            case 4:
                controller.waitDialog.dismiss();
                String strinfo = (String) msg.obj;
                Toast.makeText(controller.context, strinfo, Toast.LENGTH_SHORT).show();
                break;
            // Example: status "0" with a device set routes again, while an empty status shows the
            // cloud-match or custom menu instead.
            case 2104:
                controller.waitDialog.dismiss();
                HerRemoteControlDto remoteInfo = (HerRemoteControlDto) msg.obj;
                controller.learningStatus = remoteInfo.getIsLearning();
                if (controller.device != null && !StringUtils.isEmpty(controller.learningStatus)) {
                    controller.routeByDeviceType(controller.device);
                    break;
                }
                controller.showControlMenu();
                break;
            case 1000:
                // The timer stops before parsing, so no further polls run while the match list is
                // shown.
                controller.dismissStudy();
                controller.waitDialog.dismiss();
                String content = (String) msg.obj;
                controller.handleMatchResponse(content);
                break;
            case 1703:
                // Stored on TldApplication because DownloadLibraryTask reads the device from
                // there.
                TldApplication.seniorDevice = (HerSeniorDeviceDto) msg.obj;
                if (TldApplication.seniorDevice != null) {
                    TaskExecutor.getInstance().execute(new DownloadLibraryTask(this));
                } else {
                    controller.waitDialog.dismiss();
                    Toast.makeText(controller.context, "未绑定设备", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
