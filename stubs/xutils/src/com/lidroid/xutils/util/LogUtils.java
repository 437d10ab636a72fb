// Stand-in for xUtils 2 (com.lidroid.xutils): the log settings the activities assign.
package com.lidroid.xutils.util;

public class LogUtils {
    public static String customTagPrefix = "";
    public static boolean allowI = true;
}
