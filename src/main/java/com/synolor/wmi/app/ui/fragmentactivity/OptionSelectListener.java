/*
 * Completes the scenario step being built when the user picks an operation in the list dialog. It
 * then returns the step to the calling screen and closes.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.model.WmiSeniorOptForScenarioDto;
import com.synolor.wmi.app.pubclass.ListDialog;

import java.util.List;

class OptionSelectListener implements ListDialog.OnItemSelectedListener
{
	final SceneAddCodeActivity						activity;
	private final List<WmiSeniorOptForScenarioDto>	options;

	OptionSelectListener(SceneAddCodeActivity activity, List<WmiSeniorOptForScenarioDto> options)
	{
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onItemSelected(int index)
	{
		// Type, name and home device id come from the selected device. Operation type and name,
		// MAC, senior type, home device name and remote code come from the chosen option, so index
		// must be within options.
		activity.scenarioDetail.setHomeDeviceType(activity.selectedDevice.getType());
		activity.scenarioDetail.setName(activity.selectedDevice.getName());
		activity.scenarioDetail.setOptType(options.get(index).getOptType());
		activity.scenarioDetail.setOptTypeName(options.get(index).getOptTypeName());
		activity.scenarioDetail.setSeniorDeviceMac(options.get(index).getSeniorDeviceMac());
		activity.scenarioDetail.setSeniorDeviceType(options.get(index).getSeniorDeviceType());
		activity.scenarioDetail.setHomeDeviceName(options.get(index).getHomeDeviceName());
		activity.scenarioDetail.setHomeDeviceId(activity.selectedDevice.getHomeDeviceId());
		activity.scenarioDetail.setRemoteControlCode(options.get(index).getRemoteControlCode());
		// -1 is Activity.RESULT_OK. The filled detail travels back under the wmiScenarioDetailDto
		// extra.
		activity.setResult(-1, activity.getIntent()
				.putExtra("wmiScenarioDetailDto", activity.scenarioDetail));
		activity.finish();
	}
}
