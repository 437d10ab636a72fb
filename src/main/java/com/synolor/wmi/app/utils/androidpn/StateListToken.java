/*
 * Gson type token for a List of StateData that keeps the Notifier that created it.
 */
package com.synolor.wmi.app.utils.androidpn;

import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.model.StateData;

import java.util.List;

class StateListToken extends TypeToken<List<StateData>> {
	final Notifier owner;

	StateListToken(Notifier notifier) {
		this.owner = notifier;
	}
}
