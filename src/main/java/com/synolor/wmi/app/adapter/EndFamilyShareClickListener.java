/*
 * Handles a tap on one family row's end-share control by building a MsgAlertDialog through its
 * chained builder and showing it. The row position is passed on to CancelShareConfirmListener, and
 * this listener is passed to both button handlers.
 */
package com.synolor.wmi.app.adapter;

import android.view.View;

import com.synolor.wmi.app.pubclass.MsgAlertDialog;

/**
 * Asks for confirmation before ending a share; only the positive button calls the API.
 */
class EndFamilyShareClickListener implements View.OnClickListener {

	final FamilyListAdapter adapter;
    /**
     * The position is fixed when the listener is built, so it is the row index at that time.
     */
    private final int position;
    
    EndFamilyShareClickListener(FamilyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
		new MsgAlertDialog(adapter.context).builder()
		.setTitle("结束共享")
		.setMsg("确定要结束与该家庭的共享关系吗？")
		.setPositiveButton("是", new CancelShareConfirmListener(this, position))
		.setNegativeButton("否", new CancelShareCancelListener(this))
		.show();
    }
}
