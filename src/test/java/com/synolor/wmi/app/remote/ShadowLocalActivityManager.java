/*
 * Stands in for LocalActivityManager under Robolectric. Each embedded activity is built through
 * the full create, start, postCreate and resume sequence and kept in a map under its id, so later
 * lookups and destruction by that id reach the same instance. The create and destroy dispatches do
 * nothing, so the map alone holds the embedded screens.
 */
package com.synolor.wmi.app.remote;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** Robolectric cannot launch embedded activities through ActivityThread: this starts them as its own activities. */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private final Map<String, Activity> activities = new HashMap<>();

	@Implementation
	protected void dispatchCreate(Bundle state) {
	}

	@Implementation
	@SuppressWarnings("unchecked")
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component, because its class name is loaded and cast to
		// an Activity type here.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
		activities.put(id, activity);
		return activity.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		Activity activity = activities.remove(id);
		if (activity != null)
			activity.finish();
		return null;
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
	}
}
