/*
 * Wraps a list of EventPowerUpDto; the list is null until set and is returned by reference.
 */
package com.synolor.wmi.app.model;

import java.util.List;

public class ListPowerUp {

	private List<EventPowerUpDto> list;
	
	public List<EventPowerUpDto> getList() {
		return list;
	}

	public void setList(List<EventPowerUpDto> list) {
		this.list = list;
	}
}
