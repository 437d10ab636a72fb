/*
 * Lists the families the user can share under AppState.familyPrefix. loadFamilies opens the wait
 * dialog and queries the family service with ShareFamilyHandler as the reply target. Reply 1105
 * stores the families and either binds them with showFamilies or shows the "no shareable family"
 * empty view. Code 0 toasts the error text. When a child screen started with request code 0
 * returns RESULT_OK, the list is loaded again.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_family_share)
public class ShareFamilyActivity extends BaseActivity {

	@ViewInject(R.id.familyListview)
	private ListView listView;

	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataView;

	@ViewInject(R.id.tip_text)
	private TextView tipView;

	@ViewInject(R.id.button)
	private Button button;


	private com.synolor.wmi.app.adapter.FamilyShareAdapter adapter;

	ShareFamilyHandler handler;
	
	WaitDialog waitDialog;

	ArrayList<Family> familyList = new ArrayList<Family>();
	List<Family> families = new ArrayList<Family>();

	/**
	 * Assigned when the instance is built, so it is ready when onCreate creates the wait dialog.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		setupLeftTextHeader("家庭共享", "");
		// The dialog and the handler must exist before loadFamilies, which uses both.
		waitDialog=new WaitDialog(context);
		handler=new ShareFamilyHandler(this);
		loadFamilies();
	}

	/**
	 * Builds a new adapter over families on each reload; row taps go to
	 * ShareFamilyItemClickListener.
	 */
	private void showFamilies() {
		adapter = new com.synolor.wmi.app.adapter.FamilyShareAdapter(this, families);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShareFamilyItemClickListener(this));
	}

	private void loadFamilies() {
		waitDialog.showWait();
		try {
			ApiHolder.getFamilyService().queryShareFamilies(handler, AppState.familyPrefix);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.hideWait();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK triggers a reload; other results leave the list as it
		// is.
		if (requestCode == 0 && resultCode == RESULT_OK)
			loadFamilies();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so a late 1105 is not applied to a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Holds the activity weakly so pending messages don't keep it alive; if it has been collected,
	 * the message is skipped.
	 */
	private static class ShareFamilyHandler extends Handler{
		private final WeakReference<ShareFamilyActivity> activityRef;

		public ShareFamilyHandler(ShareFamilyActivity activity) {
			activityRef = new WeakReference<ShareFamilyActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.hideWait();
				String err = (String) msg.obj;
				Toast.makeText(activityRef.get(), err, Toast.LENGTH_SHORT)
						.show();
				break;

			// shareable family list loaded
			case 1105:
				activityRef.get().waitDialog.hideWait();
				activityRef.get().families = (List<Family>) msg.obj;
				// An empty list hides the ListView and its button and shows the tip; a non-empty
				// one is bound to the list.
				if (activityRef.get().families.size() != 0)
					activityRef.get().showFamilies();
				else {
					activityRef.get().nullDataView.setVisibility(View.VISIBLE);
					activityRef.get().listView.setVisibility(View.GONE);
					activityRef.get().tipView.setText("不存在可共享家庭");
					activityRef.get().button.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}
}
