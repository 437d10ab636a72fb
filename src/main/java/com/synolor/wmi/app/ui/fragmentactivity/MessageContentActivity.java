package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.MessageEntity;

@ContentView(R.layout.activity_message_content)
public class MessageContentActivity extends BaseActivity {

	@ViewInject(R.id.message_content_title)
	private TextView titleView;

	@ViewInject(R.id.message_content_time)
	private TextView timeView;

	@ViewInject(R.id.message_content_routerSerialNo)
	private TextView routerSerialView;

	@ViewInject(R.id.message_content_switchNo)
	private TextView switchNoView;

	@ViewInject(R.id.message_content)
	private TextView contentView;

	Context context;
	MessageEntity message;
	DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		this.context = this;
		// Requires the "messageEntity" extra. Without it showMessage fails on null.
		message = (MessageEntity) this.getIntent().getSerializableExtra(
				"messageEntity");

		showMessage();
		// Set before any action, so the caller gets RESULT_OK both after a delete and after a
		// plain back press.
		setResult(Activity.RESULT_OK);

		// Same database name and version as MainFragmentActivity, which counts unread rows from
		// it.
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbName("MessageEntity");
		daoConfig.setDbVersion(1);
		dbUtils = DbUtils.create(daoConfig);
		
		setupDoubleImageHeader("查看消息", "", "删除", 1,
				new MessageDeleteHeaderListener(this));
	}

	public void deleteMessage() {
		try {
			// The screen closes even if the delete fails; the error is only logged.
			this.dbUtils.delete(message);
		} catch (DbException e) {
			e.printStackTrace();
		}
		finish();
	}

	private void showMessage() {
		titleView.setText(message.getTitle());
		timeView.setText(message.getCreate_date());
		routerSerialView.setText(message.getRouterSerialNo());
		switchNoView.setText(message.getSwitchNo());
		contentView.setText(message.getContent());
	}

}
