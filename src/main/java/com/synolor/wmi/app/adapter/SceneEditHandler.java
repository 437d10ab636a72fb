/*
 * Runs the replies for SceneEditAdapter on its handler. Message 0 carries a String shown as a
 * toast, and 2705 carries a Boolean delete result. Both close the wait dialog, and only a true
 * result shows the success toast.
 */
package com.synolor.wmi.app.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SceneEditHandler extends Handler {

	final SceneEditAdapter adapter;

	SceneEditHandler(SceneEditAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			adapter.waitDialog.dismissDialog();
			String msgContent = (String) msg.obj;
			Toast.makeText(adapter.context, msgContent, Toast.LENGTH_SHORT)
					.show();
			break;
		// 删除请求的结果
		case 2705:
			adapter.waitDialog.dismissDialog();
			boolean result = (Boolean) msg.obj;
			if (result) {
				Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		}
		super.handleMessage(msg);
	}
}
