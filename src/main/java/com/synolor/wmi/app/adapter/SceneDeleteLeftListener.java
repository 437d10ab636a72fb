/*
 * Delete handler for a scene step drawn on the left side. If the step has an id, it shows the
 * adapter's wait dialog and asks the scenario service to delete it, with the reply going to the
 * adapter's handler. In every case that does not fail, the row is then removed locally.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;

class SceneDeleteLeftListener implements View.OnClickListener {

	private final int position;

	final SceneEditAdapter adapter;

	SceneDeleteLeftListener(SceneEditAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (!StringUtils.isEmpty(adapter.items.get(position)
				.getId())) {
			adapter.waitDialog.showDialog();
			try {
				ApiHolder
						.getScenarioService()
						.delScenarioDetail(adapter.handler, AppState.familyPrefix,
										adapter.items.get(position)
												.getId());
			} catch (ApiException e) {
				// If the request throws, the dialog is closed and the row stays in the list.
				e.printStackTrace();
				adapter.waitDialog.dismissDialog();
				return;
			}
		}
		adapter.removeItem(position);
	}

}
