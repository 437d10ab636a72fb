/*
 * Shows what a scan returned, passed in as the "result" extra, and acts on it by content. A string
 * containing BIND_DEVICE binds a router to the current family, one containing SHARE_FAMILY asks
 * the family service to accept a share, and anything else is shown as plain text. Service replies
 * come back to ResultHandler as message codes: 0 carries an error text, 1115 the bind outcome,
 * 1113 the share outcome, and 1116 the family fetched after a successful share. The rescan button
 * opens CaptureActivity with request code 1, and its result goes through the same dispatch again.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;

@ContentView(R.layout.activity_scan_result)
public class ScanResultActivity extends BaseActivity {

	Context context;
	/**
	 * Passed to every service call so replies arrive as messages on the main thread, where
	 * onCreate builds it.
	 */
	ResultHandler handler;
	WaitDialog waitDialog;

	/**
	 * Read again by the handler when an error arrives, to choose between the bind and the share
	 * failure views.
	 */
	String scanResult;
	public final int resultTypeNone = 1;
	final String shareFamilyType = "SHARE_FAMILY";
	final String bindDeviceType = "BIND_DEVICE";

	@ViewInject(R.id.null_data)
	private RelativeLayout nullDataLayout;
	@ViewInject(R.id.imageView)
	private ImageView resultImage;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private Button homeButton;
	@ViewInject(R.id.button_first)
	private Button rescanButton;
	@ViewInject(R.id.scan_result)
	private TextView scanResultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;

		ViewUtils.inject(this);

		context = this;

		handler = new ResultHandler(this);
		waitDialog = new WaitDialog(context);

		Intent intent = getIntent();
		scanResult = intent.getStringExtra("result");

		refreshView();

		setupLeftTextHeader("扫一扫", "");
	}

	private void refreshView() {
		homeButton.setText("返回首页");
		rescanButton.setText("重新扫描");

		// The marker may sit anywhere in the string, not only at the start, and BIND_DEVICE is
		// tested first, so a string holding both markers is treated as a bind. scanResult must be
		// non-null here, so the "result" extra is required.
		if (scanResult.indexOf(String.valueOf(bindDeviceType)) != -1) {
			nullDataLayout.setVisibility(View.VISIBLE);
			scanResultText.setVisibility(View.GONE);

			// The whole scanned string, marker included, is sent as the serial number.
			bindDevice(scanResult);
		} else if (scanResult.indexOf(String.valueOf(shareFamilyType)) != -1) {
			nullDataLayout.setVisibility(View.VISIBLE);
			scanResultText.setVisibility(View.GONE);

			queryShare(scanResult);
		} else {
			nullDataLayout.setVisibility(View.GONE);
			scanResultText.setVisibility(View.VISIBLE);

			scanResultText.setText(scanResult);
		}
	}

	private void bindDevice(String serialNo) {
		// Needs AppState.family to be set; the signed-in user name is sent as the nick name and
		// the four trailing fields are sent empty.
		String familyId = AppState.family.getFamilyId();
		String nickName = AppState.currentUserName;

		// Stays up until the handler gets an error (0) or a bind reply (1115), or is closed below
		// if the call throws at once.
		waitDialog.showDialog();
		try {
			ApiHolder.getFamilyService().bindRouter(handler, AppState.familyPrefix,
					familyId, serialNo, nickName, "", "", "", "");
		} catch (ApiException e) {
			e.printStackTrace();

			waitDialog.dismissDialog();
		}
	}

	private void shareFamily(String token) {
		try {
			ApiHolder.getFamilyService().getSharedFamily(handler,
					AppState.familyPrefix, token);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	private void queryShare(String token) {
		try {
			ApiHolder.getFamilyService().shareFamily(handler, AppState.familyPrefix,
					token);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	private void showShareFailed() {
		resultImage.setImageResource(R.drawable.null_data);
		tipText.setText("分享失败");
		rescanButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The tip text is not set here; the 1116 reply writes it once the family fetched by
	 * shareFamily arrives.
	 */
	private void showShareSuccess() {
		resultImage.setImageResource(R.drawable.scan_successful);
		shareFamily(scanResult);

		rescanButton.setVisibility(View.GONE);
	}

	private void showBindFailed() {
		resultImage.setImageResource(R.drawable.null_data);
		tipText.setText("绑定失败");
		rescanButton.setVisibility(View.VISIBLE);
	}

	private void showBindSuccess() {
		resultImage.setImageResource(R.drawable.scan_successful);
		tipText.setText("绑定成功");

		rescanButton.setVisibility(View.GONE);
	}

	@OnClick(R.id.button)
	public void button(View view) {
		finish();
	}

	@OnClick(R.id.button_first)
	public void button_first(View view) {
		Intent intent = new Intent(context, CaptureActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// With RESULT_OK the data intent must carry a "result" string, and the view and request
		// are redone for it.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			scanResult = bundle.getString("result");
			refreshView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops every message still queued for this handler, so no reply touches the views after
		// destroy.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Static, with a weak reference, so pending replies do not keep a finished activity alive;
	 * messages are dropped once it has been collected.
	 */
	private static class ResultHandler extends Handler {
		private final WeakReference<ScanResultActivity> activityRef;

		public ResultHandler(ScanResultActivity activity) {
			activityRef = new WeakReference<ScanResultActivity>(activity);
		}

		@Override
		public void dispatchMessage(final Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.dismissDialog();

				String tip = (String) msg.obj;
				activityRef.get().showToast(tip);

				// A plain-text scan matches neither marker, so it gets only the toast.
				if (activityRef.get().scanResult
						.indexOf(String.valueOf(activityRef.get().bindDeviceType)) != -1) {
					activityRef.get().showBindFailed();
				} else if (activityRef.get().scanResult
						.indexOf(String.valueOf(activityRef.get().shareFamilyType)) != -1) {
					activityRef.get().showShareFailed();
				}

				break;
			case 1116:
				Family family = (Family) msg.obj;

				// Stored globally, so later reads of AppState.family, such as in bindDevice, see
				// the shared family.
				AppState.family = family;

				activityRef.get().tipText.setText(family.getName() + "家庭共享成功");

				break;
			case 1113:
				activityRef.get().waitDialog.dismissDialog();

				Boolean isShareOk = (Boolean) msg.obj;

				if (isShareOk) {
					activityRef.get().showToast("共享成功");

					activityRef.get().showShareSuccess();
				} else {
					activityRef.get().showShareFailed();
				}

				break;
			case 1115:
				activityRef.get().waitDialog.dismissDialog();

				Boolean isOk = (Boolean) msg.obj;

				if (isOk) {
					activityRef.get().showToast("绑定成功");

					activityRef.get().showBindSuccess();
				} else {
					activityRef.get().showBindFailed();
				}

				break;
			default:
				break;
			}

		}
	}
}
