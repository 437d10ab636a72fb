/*
 * Serializable holder of a single model string, readable only through its getter.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class DeviceAttributeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String model;

	public String getModel() {
		return model;
	}
}
