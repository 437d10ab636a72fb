// Stand-in for Umeng's update SDK: the answer to an update check (0 update, 1 none, 2 no Wi-Fi, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
