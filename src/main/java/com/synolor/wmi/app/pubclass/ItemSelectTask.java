/*
 * Runnable that passes its two stored strings, in constructor order, with the constant "0" to the
 * controller's sendControlCommand.
 */
package com.synolor.wmi.app.pubclass;

class ItemSelectTask implements Runnable {
	final MatchSelectedListener parent;
	
	private final String itemCode;
	private final String itemName;
	
	ItemSelectTask(MatchSelectedListener _parent, String _itemCode, String _itemName) {
		parent = _parent;
		itemCode = _itemCode;
		itemName = _itemName;
	}

	@Override
	public void run() {
		parent.owner.sendControlCommand(itemCode, itemName, "0");
	}
}
