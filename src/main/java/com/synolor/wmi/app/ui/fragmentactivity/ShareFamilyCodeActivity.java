/*
 * Shows a QR code that lets another user join a family face to face. onCreate shows the loading
 * dialog, asks the family service for a share code with a fresh request id, and starts a repeating
 * timer. CodeHandler then draws the returned URL as a QR image (message 1112) or shows an error
 * text (message 0). An exception thrown by the request is routed through the same message 0 path,
 * so that branch closes the dialog for both kinds of failure.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.StringUtils;
import com.zxing.encoding.QrCodeEncoder;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_share_family)
public class ShareFamilyCodeActivity extends BaseActivity {

	Family family;
	Context context;
	CodeHandler handler;
	WaitDialog waitDialog;
	@ViewInject(R.id.share_code)
	private ImageView codeImage; // 二维码图片

	TimerTask refreshTask;
	Timer timer;
	/**
	 * Milliseconds between timer runs: 60 × 1000 = 60000, one minute.
	 */
	int refreshInterval = 60 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;

		family = (Family) getIntent().getSerializableExtra("family");
		setupLeftTextHeader("面对面共享", "");
		waitDialog = new WaitDialog(context);
		handler = new CodeHandler(this);
		setResult(Activity.RESULT_OK);
		waitDialog.showLoading();
		requestShareCode();

		// The timer's first run comes one full interval after the request above, not at once.
		startRefresh();
	}

	final void requestShareCode() {
		try {
			ApiHolder.getFamilyService().getShareCode(handler, AppState.familyPrefix,
					family.getFamilyId(), StringUtils.generateRequestId());
		} catch (ApiException e) {
			e.printStackTrace();
			// Sending message 0 with the exception text reuses the handler's error branch, which
			// also hides the loading dialog.
			handler.obtainMessage(0, e.getMessage()).sendToTarget();
		}
	}

	public void showQrCode(String url) {
		try {
			if (!StringUtils.isEmpty(url)) {
				// The bitmap is built from the URL string with a size argument of 700.
				Bitmap qrcodeBitmap = QrCodeEncoder.createQrCode(url,
						(int) (700));
				codeImage.setImageBitmap(qrcodeBitmap);
				codeImage.setBackgroundResource(R.color.white);
				codeImage.setPadding(-18, -18, -18, -18);
			} else {
				Toast.makeText(this, "生成二维码失败", Toast.LENGTH_SHORT).show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ResourceAsColor")
	private static class CodeHandler extends Handler {
		private final WeakReference<ShareFamilyCodeActivity> activityRef;

		public CodeHandler(ShareFamilyCodeActivity activity) {
			activityRef = new WeakReference<ShareFamilyCodeActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
				case 1112:
					activityRef.get().waitDialog.hideLoading();
					String url = msg.obj.toString();
					if (url != null) {
						activityRef.get().showQrCode(url);
					}
					break;
				case 0:
					activityRef.get().waitDialog.hideLoading();
					String errorMessage = (String) msg.obj;
					Toast.makeText(activityRef.get(), errorMessage,
							Toast.LENGTH_SHORT).show();
					break;

			}
		}
	}

	private void startRefresh() {
		if (refreshTask == null) {
			refreshTask = new ShareFamilyCodeTimerTask(this);
		}

		if (timer == null) {
			timer = new Timer(true);
		}
		// Timer.schedule throws if the task is already scheduled. In this class only onCreate
		// calls this method.
		timer.schedule(refreshTask, refreshInterval, refreshInterval);
	}

	/**
	 * Cancelling and nulling both objects lets a later startRefresh build a fresh timer and task.
	 */
	public void stopRefresh() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is closed, queued messages are dropped and the timer is stopped, so late
		// replies cannot touch the finished screen.
		waitDialog.hideLoading();
		handler.removeCallbacksAndMessages(null);
		stopRefresh();
	}
}
