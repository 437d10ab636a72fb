/*
 * Reacts to the result of an update check by status code. Code 0 hands the activity and response
 * to UmengUpdateAgent.a, codes 1 to 3 each show a short toast, and any other code is ignored.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AboutUpdateListener implements UmengUpdateListener {

    /**
     * Holds the activity whose context field supplies the Context for every toast shown here.
     */
    final AboutActivity activity;

    AboutUpdateListener(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        switch (status) { // 更新检查的返回码
            case 0:
                UmengUpdateAgent.a(activity, response);
                break;
            case 2://非wifi网络下时提示
                Toast.makeText(activity.context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                break;
            case 1://当前已经是最新版本
                Toast.makeText(activity.context, "当前为最新版本", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Code 3 asks the user to check the network.
                Toast.makeText(activity.context, "请检查网络", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
