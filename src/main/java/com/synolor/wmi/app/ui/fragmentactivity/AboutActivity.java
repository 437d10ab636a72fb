/*
 * Shows the app version on the About screen and wires two rows: one starts an update check through
 * UmengUpdateAgent and the other opens FeedBackActivity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.utils.DateUtils;
import com.umeng.update.UmengUpdateAgent;

/**
 * 关于
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
	/**
	 * Assigned in onCreate and used for the toast and the version lookup, so it is null until
	 * onCreate runs.
	 */
	Context context;
	@ViewInject(R.id.updata)
	private RelativeLayout updataLayout;
	@ViewInject(R.id.feedback)
	private RelativeLayout feedbackLayout;
	@ViewInject(R.id.versioncode)
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		// The annotated view fields stay null until this injection runs, so it has to come before
		// versionView is used.
		ViewUtils.inject(this);
		context = this;
		versionView.setText(DateUtils.getVersionName(context));
		setupLeftTextHeader("关于", "");
	}

	@OnClick(R.id.updata)
	public void updata(View v) {
		// The toast is shown before the update calls so the user gets feedback at once.
		Toast.makeText(context, "正在检查 . . .", Toast.LENGTH_SHORT).show();
		UmengUpdateAgent.d(false);
		UmengUpdateAgent.a(new AboutUpdateListener(this));
		UmengUpdateAgent.b(this);
		UmengUpdateAgent.a(new AboutUpdateDialogListener(this));
	}

	@OnClick(R.id.feedback)
	public void feedback(View v) {
		startActivity(new Intent(this, FeedBackActivity.class));
	}

}
