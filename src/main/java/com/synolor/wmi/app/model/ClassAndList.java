/*
 * Serializable wrapper around an ArrayList of HomeDevice. The concrete ArrayList type keeps the
 * list itself serializable.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassAndList implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<HomeDevice> list;

	public ArrayList<HomeDevice> getList() {
		return list;
	}
}
