// Stand-in for Umeng's update SDK: the update dialog's button listener.
package com.umeng.update;

public interface a_2 {
	void a(int button);
}
