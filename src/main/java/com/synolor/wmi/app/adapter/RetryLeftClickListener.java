/*
 * Retry click for a left-side row in SceneDetailAdapter: it shows both progress bars, clears the
 * stored execute result and hands the row to the adapter's ExecuteListener for a new run.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;
import android.widget.ProgressBar;

class RetryLeftClickListener implements View.OnClickListener {
    final SceneDetailAdapter adapter;
    private final ProgressBar progressBar;
    private final ProgressBar indicator;
    private final int         position;


    RetryLeftClickListener(SceneDetailAdapter sceneDetailAdapter, ProgressBar p1, ProgressBar p2, int position1){
        adapter = sceneDetailAdapter;
        progressBar = p1;
        indicator = p2;
        position = position1;
    }

    @Override
    public void onClick(View view) {
        progressBar.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
        // An empty result makes SceneDetailAdapter.getView hide the result layout and restore the
        // default axis image on the next rebind.
        adapter.details.get(position).setExecuteRes("");
        adapter.listener.onExecute(position, adapter.details.get(position));
    }

}
