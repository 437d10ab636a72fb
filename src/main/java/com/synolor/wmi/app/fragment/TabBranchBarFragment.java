/*
 * Shows a family consumption report as a list. It shows an empty-state panel instead when there
 * are no detail rows. showReport is the entry point and needs onCreateView to have injected the
 * views first. DialogHandler closes the wait dialog and shows the error text when it receives
 * message 0.
 */
package com.synolor.wmi.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.ConsumptionAdapter;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.model.WmiFamilyReportDto;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.pubclass.WaitDialog;

import java.util.List;

public class TabBranchBarFragment extends FragmentBase {
	Context context;
	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private TextView button;
	@ViewInject(R.id.listview)
	PullToZoomListView listView;
	@ViewInject(R.id.ll)
	LinearLayout contentLayout;

	ConsumptionAdapter adapter;

	DialogHandler handler4;

	/**
	 * Public so that code outside this fragment can show it; the handler closes it on errors.
	 */
	public WaitDialog waitDialog;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_branch_bar,
				container, false);
		ViewUtils.inject(this, view);
		context = getActivity();
		waitDialog = new WaitDialog(context);
		handler4 = new DialogHandler();
		return view;
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void showReport(WmiFamilyReportDto familyReportDto,
			List<WmiFamilyReportDetailDto> details) {
		// A null or empty detail list shows the empty panel and leaves the adapter as it was.
		if (details == null || details.size() == 0) {
			tipText.setText("暂未获取到数据");
			button.setVisibility(View.GONE);
			nullDataLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			return;
		}
		nullDataLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// The adapter gets the report's maximum value along with the rows. familyReportDto must be
		// non-null whenever details has entries.
		adapter = new ConsumptionAdapter(context, details,
				familyReportDto.getMaxValue());
		listView.setAdapter(adapter);
	}

	private class DialogHandler extends Handler {

		@Override
		public void dispatchMessage(final Message msg) {
			// Only what 0 is handled; msg.obj has to be the error text as a String.
			switch (msg.what) {
			case 0:
				// error: close the wait dialog and show the message
				waitDialog.closeDialog();
				final String response1 = (String) msg.obj;
				showToast(response1);
				break;
			}
		}
	}



}
