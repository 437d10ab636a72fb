/*
 * Empty class with no fields or methods.
 */
package com.synolor.wmi.app.service.broadlink;

public class DeviceInfo {

}
