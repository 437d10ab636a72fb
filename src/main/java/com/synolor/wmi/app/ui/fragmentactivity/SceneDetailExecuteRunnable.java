/*
 * Runs one scenario detail through the activity, stores the returned result string on its dto,
 * then posts a SceneDetailUpdateRunnable to the UI thread to refresh the list.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.model.WmiScenarioDetailDto;

class SceneDetailExecuteRunnable implements Runnable {
    final SceneDetailActivity activity;
    private final int position;
    private final WmiScenarioDetailDto dto;

    SceneDetailExecuteRunnable(SceneDetailActivity activity, int position, WmiScenarioDetailDto dto) {
        this.activity = activity;
        this.position = position;
        this.dto = dto;
    }

    @Override
    public void run() {
        // executeDetail runs on whatever thread runs this runnable; only the list update is moved
        // to the UI thread.
        String res = activity.executeDetail(position, dto);
        dto.setExecuteRes(res);
        activity.runOnUiThread(new SceneDetailUpdateRunnable(this, position, dto));
    }
}
