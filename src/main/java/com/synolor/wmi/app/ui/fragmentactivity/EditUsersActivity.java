/*
 * Shows one family account for editing and closes itself once the account has been unbound and the
 * family list reloaded. onCreate fills the account number and name from the Family in the intent.
 * Tapping a row opens either CityActivity, whose answer comes back in onActivityResult, or a
 * single-choice dialog through showChoiceDialog. UserHandler drives the close: a true unbind
 * result (1104) triggers a getFamilies request on the same handler, and the list that comes back
 * (1100) replaces MainFragmentActivity.familyList before this screen and PaymentActivity are
 * finished.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.AppManager;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑用户
 * 
 * 
 */
@ContentView(R.layout.activity_new_users)
public class EditUsersActivity extends BaseActivity 
{
	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.button)
	private Button button;
	@ViewInject(R.id.payment_unit)
	private RelativeLayout payment_unit;
	@ViewInject(R.id.account_number)
	private RelativeLayout account_number;
	@ViewInject(R.id.belong_to)
	private RelativeLayout belong_to;
	@ViewInject(R.id.rela_city)
	private RelativeLayout cityLayout;
	
	@ViewInject(R.id.mfamily)
	private TextView familyName;
	@ViewInject(R.id.unit)
	private TextView unit;
	@ViewInject(R.id.accountNo)
	private TextView accountNo;
	@ViewInject(R.id.text_city)
	private TextView text_city;
	
	/**
	 * Set to this activity in onCreate and used as the context for the wait dialog and the choice
	 * dialogs.
	 */
	Context context;
	/**
	 * Holds the last city returned by CityActivity; it starts as a placeholder message.
	 */
	String city = "正在定位请稍等。。。";
	WaitDialog waitDialog;
	UserHandler handler;
	/**
	 * Families from the shared list whose account number is null, collected once in onCreate.
	 */
	List<Family> families = new ArrayList<Family>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		
		LogUtils.customTagPrefix = "xUtilsSample";// 自定义LogUtils中的TAG属性
		LogUtils.allowI = false;// 控件是否显示i级别日志
		ViewUtils.inject(this);
		
		context = this;
		waitDialog = new WaitDialog(context);
		handler = new UserHandler();
		
		// The intent must carry a Family under "family"; without it the next line throws
		// NullPointerException.
		family = (Family)getIntent().getSerializableExtra("family");
		accountNo.setText(family.getAccountNo());
		familyName.setText(family.getName());
		
		setupDoubleImageHeader("编辑用户", "", "", R.drawable.fragment_delete, new DeleteUserHeaderListener(this));
		
		// MainFragmentActivity.familyList must already be set here, or the loop throws
		// NullPointerException.
		for(Family fml:MainFragmentActivity.familyList)
		{
			if(fml.getAccountNo()==null)
			{
				families.add(fml);
			}
		}
		
	}
	
	

	
	/**
	 * Being an inner class, the handler reaches this activity's wait dialog and finish() directly;
	 * it dispatches on the looper of the thread that created it in onCreate.
	 */
	@SuppressLint("ResourceAsColor")
	class UserHandler extends Handler 
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what) 
			{
			    // Reply to the getFamilies request sent in the 1104 branch; msg.obj must be a
			    // List<Family>.
			    case 1100:
			    	// The shared list is replaced before this screen and PaymentActivity close, so
			    	// the screens below read the updated families.
			    	MainFragmentActivity.familyList = (List<Family>)msg.obj;
			    	EditUsersActivity.this.finish();
			        AppManager.getInstance().finishActivity(PaymentActivity.class);
			        break; 
			    // msg.obj is the Boolean unbind result; a null obj would throw when unboxed.
			    case 1104:
			    	waitDialog.dismiss();
			    	
			    	if((Boolean)msg.obj)
			    	{
			    		showToast("解绑成功");
			
						try {
							// Passing this handler means the refreshed list is expected back here
							// as message 1100.
							ApiHolder.getFamilyService().getFamilies(handler, AppState.familyPrefix);
						} catch (ApiException e) {
							e.printStackTrace();
							showToast("家庭列表刷新失败");
							EditUsersActivity.this.finish();
							AppManager.getInstance().finishActivity(PaymentActivity.class);
						}
			    	}
			    	else
			    	{
			    		showToast("解绑失败");
			    	}
			    	
			    	break;
				// Error path: msg.obj carries the text to show.
				case 0:
					waitDialog.dismiss();
					String data = (String) msg.obj;
					Toast.makeText(EditUsersActivity.this, data, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}			
		}
	}
	
	/**
	 * Request code 0 is the CityActivity pick; other codes are ignored and super is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		switch (requestCode) 
		{
		    case 0:// 城市列表选择回调
			   if (resultCode == RESULT_OK) 
			   {
			   	   city = intent.getStringExtra("city");//返回选择目的城市
			   	   text_city.setText(city);
			   }
			   break;
		    default:
			   break;
		}
	}
	
	@OnClick(R.id.rela_city)
	public void rela_city(View view)
	{
		// The current city text is passed under "city" so the picker receives what is shown now.
		Intent intent = new Intent(EditUsersActivity.this,CityActivity.class);
		intent.putExtra("city", text_city.getText().toString());
		startActivityForResult(intent, 0);
	
	}
	
	@OnClick(R.id.button)
	public void button(View view)
	{
		// Only reports RESULT_OK to the caller and closes; nothing is saved in this method.
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	Family family;
	
	@OnClick(R.id.payment_unit)
	public void payment_unit(View view)
	{
		
		// The payment unit offers a single fixed choice, shown against the unit text view.
		showChoiceDialog(unit,new String[]{"国网福州供电公司"});
	}
	
	@OnClick(R.id.belong_to)
	public void belong_to(View view)
	{
		// Names are taken in list order, so dialog index i matches position i in the shared family
		// list.
		String[] familyNames = new String[MainFragmentActivity.familyList.size()];
	    for(int i=0;i<MainFragmentActivity.familyList.size();i++)
	    {
	    	familyNames[i] = MainFragmentActivity.familyList.get(i).getName();
	    }
		showChoiceDialog(familyName,familyNames);
	}

	
	
	/**
	 * Item 0 is preselected. ChoiceItemClickListener receives the target view and the same array
	 * used for the items.
	 */
	public void showChoiceDialog(final TextView view,String[] datas) 
	{

	    //    定义一个AlertDialog.Builder对象
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(
	    		datas, 0, new ChoiceItemClickListener(this,view,datas)).setNegativeButton("取消",null).show();	  
    }
	
	
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	}

}
