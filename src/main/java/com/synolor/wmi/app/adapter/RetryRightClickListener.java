/*
 * Retry click for a right-side row in SceneDetailAdapter: it shows both progress bars, clears the
 * stored execute result and passes the row's position and detail to the adapter's ExecuteListener.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;
import android.widget.ProgressBar;

class RetryRightClickListener implements View.OnClickListener {
    final SceneDetailAdapter adapter;
    private final ProgressBar progressBar;
    private final ProgressBar indicator;
    private final int         position;


    RetryRightClickListener(SceneDetailAdapter sceneDetailAdapter, ProgressBar p1, ProgressBar p2, int position1){
        adapter = sceneDetailAdapter;
        progressBar = p1;
        indicator = p2;
        position = position1;
    }

    @Override
    public void onClick(View view) {
        progressBar.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
        // Clearing the result to an empty string marks the row as not yet run, so the next getView
        // shows no result for it.
        adapter.details.get(position).setExecuteRes("");
        adapter.listener.onExecute(position, adapter.details.get(position));
    }
}
