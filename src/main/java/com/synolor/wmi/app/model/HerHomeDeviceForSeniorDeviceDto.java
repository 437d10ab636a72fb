/*
 * Declares no fields or methods, so it carries no data.
 */
package com.synolor.wmi.app.model;

public class HerHomeDeviceForSeniorDeviceDto {


}
