/*
 * Lists the users a family is shared with and handles cancelling a share. The host activity must
 * implement FamilySource: onAttach casts it, and onCreateView reads the family, binds the adapter
 * to an empty list and calls loadShares. FamilyShareHandler takes message 0 with an error text,
 * 1109 with the share list and 1110 with the Boolean result of a cancel. The adapter is given the
 * same handler, and a successful cancel reloads the list.
 */
package com.synolor.wmi.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.FamilyTabShareAdapter;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HerUserForShareFamilyDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.HistoricalPowerActivity;

import java.util.ArrayList;
import java.util.List;

public class TabFamilyShareFragment extends FragmentBase {
	Context context;
	// 列表
	@ViewInject(R.id.listview)
	ListView listView;
	FamilyShareHandler handler6;
	public WaitDialog waitDialog;
	/**
	 * Set in onAttach, which runs before onCreateView reads the family from it.
	 */
	public FamilySource familySource;

	List<HerUserForShareFamilyDto> shares = new ArrayList<HerUserForShareFamilyDto>();
	FamilyTabShareAdapter shareAdapter;
	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private TextView actionButton;

	public Family family;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_family_share,
				container, false);
		ViewUtils.inject(this, rootView);
		System.out.println("TabFamilyShareFragment onCreateView");
		context = getActivity();
		waitDialog = new WaitDialog(context);
		handler6 = new FamilyShareHandler();

		// Must come before setupList, which passes this family's id to the adapter.
		family = familySource.getFamily();
		setupList();

		loadShares();

		return rootView;
	}

	public void loadShares() {
		waitDialog.show();
		try {
			ApiHolder.getFamilyService().getFamilyShares(handler6,
					AppState.familyPrefix, family.getFamilyId());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			showToast("获取共享列表失败");
		}
	}

	private void setupList() {
		// The adapter receives handler6, so replies to requests it sends can reach
		// FamilyShareHandler.
		shareAdapter = new FamilyTabShareAdapter(this, handler6, context,
				shares, family.getFamilyId());
		listView.setAdapter(shareAdapter);
		listView.setOnItemClickListener(new FamilyShareItemClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@OnItemClick(R.id.listview)
	public void onShareItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		startActivity(new Intent(context, HistoricalPowerActivity.class));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement FamilySource makes this cast throw ClassCastException.
		familySource = (FamilySource) activity;
	}

	private class FamilyShareHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// 操作失败
			case 0:
				waitDialog.dismiss();
				String errorMsg = (String) msg.obj;
				Toast.makeText(context,errorMsg, Toast.LENGTH_SHORT).show();
				break;
			// 共享用户列表
			case 1109:
				waitDialog.dismiss();
				// A null or empty list shows the placeholder and hides the list and the button;
				// otherwise the list is handed to the adapter.
				shares = (List<HerUserForShareFamilyDto>) msg.obj;
				if(shares==null||shares.size()==0){
					tipText.setText("你没有共享家庭给他人");
					nullDataLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					actionButton.setVisibility(View.GONE);
				}else{
					nullDataLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					shareAdapter.setItems(shares);
				}
				break;
			case 1110: {
				// 取消共享
				waitDialog.dismiss();
				// On success loadShares shows the wait dialog again and fetches a new list.
				if ((Boolean) msg.obj) {
					showToast("取消共享成功");
					loadShares();
				} else {
					showToast("取消共享失败");

				}
				break;
			}
			}
		}

	}

	/**
	 * Implemented by the host activity to hand over the family whose shares are shown.
	 */
	public interface FamilySource {
		Family getFamily();
	}

}
