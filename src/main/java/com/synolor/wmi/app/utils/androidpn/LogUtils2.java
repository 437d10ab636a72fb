package com.synolor.wmi.app.utils.androidpn;

public class LogUtils2 {

	public static String makeLogTag(Class<?> cls) {
		return cls.getSimpleName();
	}
}
