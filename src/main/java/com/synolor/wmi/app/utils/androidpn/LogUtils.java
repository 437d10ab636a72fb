/*
 * Returns the class's simple name, without its package, as a log tag.
 */
package com.synolor.wmi.app.utils.androidpn;

public class LogUtils {

	public static String makeLogTag(Class<?> cls) {
		return cls.getSimpleName();
	}
}
