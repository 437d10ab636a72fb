/*
 * Holds a single mutable static string named A1.
 */
package com.synolor.wmi.app.service.broadlink;

public class DeviceType {
    public static String A1 = "A1";
}
