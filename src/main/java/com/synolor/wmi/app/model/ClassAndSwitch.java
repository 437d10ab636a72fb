/*
 * Serializable wrapper around an ArrayList of AirSwitchItem, which is exposed only through a
 * getter.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassAndSwitch implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<AirSwitchItem> list;

	public ArrayList<AirSwitchItem> getList() {
		return list;
	}
}
