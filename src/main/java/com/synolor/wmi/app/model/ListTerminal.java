/*
 * Wraps a list of EventTerminalUpgradeDto; it stays null until setList, and the getter returns
 * that same list object.
 */
package com.synolor.wmi.app.model;

import java.util.List;

public class ListTerminal {

	private List<EventTerminalUpgradeDto> list;
	
	public List<EventTerminalUpgradeDto> getList() {
		return list;
		
	}
	public void setList(List<EventTerminalUpgradeDto> list) {
		this.list = list;
	}
}
