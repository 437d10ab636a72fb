/*
 * Shows a feedback form from a bundled HTML asset in a WebView and sends what the page submits to
 * the feedback API, together with the app version and the device's SDK, release and model strings.
 * The page reaches Java through the FeedBackJsBridge object registered under the name
 * AndroidWebView. Its submit call hands the request to ApiHolder with FeedBackHandler as the reply
 * target. FeedBackHandler closes the wait dialog and then shows a toast or finishes the activity,
 * depending on the reply code. onDestroy clears the handler's queue.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.utils.DateUtils;

import java.lang.ref.WeakReference;

/**
 * 
 * 类功能说明 : 意见反馈
 *
 */
@ContentView(R.layout.activity_feedback)
@SuppressLint({"JavascriptInterface","SetJavaScriptEnabled"})
public class FeedBackActivity extends BaseActivity {
	@ViewInject(R.id.webView)
	private WebView webView;
	Context context;
	FeedBackHandler handler;
	WaitDialog waitDialog ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.lidroid.xutils.util.LogUtils.customTagPrefix = "xUtilsSample";
		com.lidroid.xutils.util.LogUtils.allowI = false;

		ViewUtils.inject(FeedBackActivity.this);
		context = FeedBackActivity.this;
		setupLeftTextHeader("意见反馈", "");
		waitDialog = new WaitDialog(context);
		
		// The bridge reads this handler each time submit is called, so it must be set before the
		// page can call in.
		handler = new FeedBackHandler(this);
		(webView.getSettings()).setJavaScriptEnabled(true);
		(webView.getSettings()).setDefaultTextEncodingName("GBK");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.loadUrl("file:///android_asset/feekBack.html");
		// Only this bridge object is exposed to the page's JavaScript, and the page's script
		// reaches it under the name AndroidWebView.
		webView.addJavascriptInterface(new FeedBackJsBridge(context), "AndroidWebView");
		webView.setWebChromeClient(new FeedBackWebChromeClient(this));

	}

	/**
	 * 类功能说明 : 提交 反馈 信息
	 */
	@android.webkit.JavascriptInterface
	public void submitFeedback(String messages) {
		showToast("提交成功");
		try {
			// Sends the same request as FeedBackJsBridge.submit, but shows the success toast
			// before the request is sent.
			ApiHolder.getFeedbackRequest().submitFeedback(handler,
					AppState.familyPrefix, DateUtils.getAppVersion(context),
					android.os.Build.VERSION.SDK,
					android.os.Build.VERSION.RELEASE, android.os.Build.MODEL,
					messages);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	// 网页-安卓交互接口类
	private class FeedBackJsBridge {
		private Context context;
		public FeedBackJsBridge(Context con) {
			context = con;
		}
		@android.webkit.JavascriptInterface
		public void submit(String messages) {
			// An ApiException is only printed here; no dialog or toast follows it.
			try {
				ApiHolder.getFeedbackRequest().submitFeedback(FeedBackActivity.this.handler,
						AppState.familyPrefix, DateUtils.getAppVersion(FeedBackActivity.this.context),
						android.os.Build.VERSION.SDK,
						android.os.Build.VERSION.RELEASE, android.os.Build.MODEL,
						messages);
			} catch (ApiException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending replies so that none of them reaches this activity after it is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * 类功能说明 : 调用网络请求数据更新界面
	 */
	@SuppressLint("ResourceAsColor")
	static class FeedBackHandler extends Handler {
		private final WeakReference<FeedBackActivity> activityRef;

		public FeedBackHandler(FeedBackActivity activity) {
			// Holding the activity weakly lets it be collected while a request is still pending;
			// dispatchMessage then ignores the late reply.
			activityRef = new WeakReference<FeedBackActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				activityRef.get().waitDialog.dismissWaiting();
				String netMessage = (String) msg.obj;
				Toast.makeText(activityRef.get(), netMessage, Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				activityRef.get().waitDialog.dismissWaiting();
				break;
			// Code 1600 closes the dialog, shows the success toast and closes the screen.
			case 1600:
				activityRef.get().waitDialog.dismissWaiting();
				boolean isSubmit = (Boolean) msg.obj;
				activityRef.get().showToast("提交成功");
				activityRef.get().finish();
				break;
			default:
				break;
			}
		}
	}
}
