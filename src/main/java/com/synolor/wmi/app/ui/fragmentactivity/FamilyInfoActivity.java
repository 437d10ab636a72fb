/*
 * Shows one shared family's details read-only and lets the user end the share. onCreate fills
 * name, population, house type, sharer and share date from the Family in the intent, then disables
 * those fields. The cancel button asks for confirmation, and its "yes" choice goes to
 * FamilyDeleteClickListener. InfoHandler receives the replies. A true result (1111) closes the
 * screen, and message 0 shows an error toast. onDestroy clears any pending messages.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.MsgAlertDialog;
import com.synolor.wmi.app.pubclass.WaitDialog;

import java.lang.ref.WeakReference;

/**
 * 家庭信息
 * 
 * 
 */
@ContentView(R.layout.activity_family_info)
public class FamilyInfoActivity extends BaseActivity 
{
	@ViewInject(R.id.rl_address)
	private RelativeLayout rl_address;
	@ViewInject(R.id.housing_type)
	private RelativeLayout housing_type;
	@ViewInject(R.id.rl_readtime)
	private RelativeLayout rl_readtime;//抄表时间
	@ViewInject(R.id.btn_cancel_share)
	private Button btn_cancel_share;
	@ViewInject(R.id.name)
	private EditText nameEdit;//名称
	@ViewInject(R.id.familyCount)
	private EditText familyCountEdit;//人口数量
	@ViewInject(R.id.houseType)
	private TextView houseType;//房屋类型
	@ViewInject(R.id.shareone)
	private TextView shareone;//共享人
	@ViewInject(R.id.shareTime)
	private TextView shareTime;//共享时间
	

	WaitDialog waitDialog;
	InfoHandler handler;
	/**
	 * Stays the empty string unless a Family was passed in the intent.
	 */
	String familyId = "";
	private Family family;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		
		LogUtils.customTagPrefix = "xUtilsSample";// 自定义LogUtils中的TAG属性
		LogUtils.allowI = false;// 控件是否显示i级别日志
		ViewUtils.inject(this);
		
		waitDialog = new WaitDialog(this);
		handler = new InfoHandler(this);
		
		// If the extra is missing, the views keep their layout defaults and familyId stays "".
		family = (Family)getIntent().getSerializableExtra("family");
		
		if(family!=null)
		{
			fillFields();
		}
		
		setupLeftTextHeader("家庭信息", "");		
	}
	
	/**
	 * Requires family to be non-null; onCreate only calls it after that check.
	 */
	public void fillFields()
	{
		nameEdit.setText(family.getName());
		// Appending "" turns the count into text before it is handed to setText.
		familyCountEdit.setText(family.getFamilyCount()+"");
		houseType.setText(family.getHouseType());
		familyId = family.getFamilyId();
		shareone.setText(family.getShareUser());
		shareTime.setText(family.getCreateDate());		
		
		// Disabling the fields makes the screen display-only; nothing here writes them back.
		nameEdit.setEnabled(false);
		familyCountEdit.setEnabled(false);
		houseType.setEnabled(false);
		shareone.setEnabled(false);
		shareTime.setEnabled(false);
		
	}

	@OnClick(R.id.btn_cancel_share)
	public void btn_cancel_share(View view)
	{
		new MsgAlertDialog(this)
		.builder()
		.setTitle("取消共享")
		.setMsg("确定要取消与该用户的家庭共享吗？")
		.setPositiveButton("是", new FamilyDeleteClickListener(this))
		.setNegativeButton("否", new NoOpFamilyInfoClickListener(this)).show();
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Passing null drops every pending message and callback, so none is dispatched after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Being static and holding the activity only weakly, queued messages do not keep a destroyed
	 * activity reachable; dispatchMessage returns early once it has been collected.
	 */
	@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
	static class InfoHandler extends Handler 
	{
		private final WeakReference<FamilyInfoActivity> activityRef; 
	    public InfoHandler(final FamilyInfoActivity activity)
	    {
	        activityRef = new WeakReference<FamilyInfoActivity>(activity);
	    }	
		@Override
		public void dispatchMessage(Message msg)
		{
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) 
			{
			    case 1111: 
			    	activityRef.get().waitDialog.dismiss();
			    	
			    	// msg.obj is the Boolean result; on false only the wait dialog is dismissed
			    	// and the screen stays open.
			    	if((Boolean)msg.obj)
			    	{
			    		Toast.makeText(activityRef.get(), "结束共享成功", Toast.LENGTH_SHORT).show();
			    		activityRef.get().finish();
			    	}			    	
			       break;
				// Error path: msg.obj is the message text.
				case 0:
					activityRef.get().waitDialog.dismiss();
					String data = (String) msg.obj;
					Toast.makeText(activityRef.get(), data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	}

}
