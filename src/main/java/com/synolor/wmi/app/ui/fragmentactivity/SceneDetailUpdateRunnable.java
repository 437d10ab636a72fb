/*
 * Runs on the UI thread after a detail executes: puts the updated dto back into the activity's
 * list at its position and hands the whole list to the adapter so the rows redraw.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.model.WmiScenarioDetailDto;

class SceneDetailUpdateRunnable implements Runnable {
    final SceneDetailExecuteRunnable parent;
    private final int position;
    private final WmiScenarioDetailDto dto;

    SceneDetailUpdateRunnable(SceneDetailExecuteRunnable parent, int position, WmiScenarioDetailDto dto) {
        this.parent = parent;
        this.position = position;
        this.dto = dto;
    }

    @Override
    public void run() {
        // position must still be a valid index here; List.set throws if the list has shrunk since
        // the runnable was created.
        parent.activity.scenarioDetails.set(position, dto);
        parent.activity.scenarioAdapter.setDetails(parent.activity.scenarioDetails);
    }
}
