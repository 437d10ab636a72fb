/*
 * Lists the payment records of one account. onCreate reads accountNo and deptNo from the launching
 * intent, shows them in the header fields and calls loadBills. loadBills shows the wait dialog and
 * asks the payment service for the account's records, with BillHandler as the reply target.
 * BillHandler closes the dialog and either shows a server message as a toast or builds a
 * HistoricalBillAdapter from the returned list. onDestroy clears the handler's queue.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;

import java.lang.ref.WeakReference;
import java.util.List;

@ContentView(R.layout.activity_historicalbill)
public class HistoricalbillActivity extends BaseActivity {
	Context context;
	HistoricalbillActivity.BillHandler handler; // 消息处理者对象
	WaitDialog waitDialog; // 进度条
	@ViewInject(R.id.listview)
	private ListView listView;
	com.synolor.wmi.app.adapter.HistoricalBillAdapter adapter; // 历史缴费记录适配器
	
	@ViewInject(R.id.text_deptNo)
	private TextView deptNoText;
	@ViewInject(R.id.text_accountNo)
	private TextView accountNoText;
	String accountNo = "";
	String deptNo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		
		ViewUtils.inject(HistoricalbillActivity.this); // ViewUtils初始化
		context = HistoricalbillActivity.this;
		waitDialog = new WaitDialog(context);
		
		handler = new HistoricalbillActivity.BillHandler(this); // 初始化消息处理者对象
		// The accountNo read here is also the key that loadBills later sends to queryPayList.
		accountNo = getIntent().getStringExtra("accountNo"); //初始化 账户号
		deptNo = getIntent().getStringExtra("deptNo"); //初始化 单位号
		accountNoText.setText(accountNo);
		deptNoText.setText(deptNo);
		setupLeftTextHeader("缴费记录", "");
		loadBills(); // 调用网络请求,加载界面
	}
	/**
	 * 口说明 : 调用网络请求数据更新界面
	 */
	private void loadBills() {
		waitDialog.showWaiting();
		try{
			ApiHolder.getPaymentService().queryPayList(handler,
					AppState.familyPrefix, accountNo);
		}catch(ApiException e){
			e.printStackTrace();
			// Closes the dialog opened above so that it does not stay up after the call throws,
			// and tells the user the load failed.
			waitDialog.dismissWaiting();
			showToast("获取缴费记录失败");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending replies so that none of them reaches the activity after it is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	@SuppressLint("ResourceAsColor")
	private static class BillHandler extends Handler {
		/**
		 * A weak reference, so a pending reply does not keep a closed activity alive;
		 * dispatchMessage then skips the message.
		 */
		private final WeakReference<HistoricalbillActivity> activityRef;

		public BillHandler(HistoricalbillActivity activity) {
			activityRef = new WeakReference<HistoricalbillActivity>(activity);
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
			case 1:
				activityRef.get().waitDialog.dismissWaiting();
				List items = (List) msg.obj;
				// A null or empty list only adds a toast; the adapter is still rebuilt from that
				// list below and set on the list view.
				if(items == null || items.size() == 0){
					activityRef.get().showToast("暂无缴费记录");
				}
				activityRef.get().adapter = new com.synolor.wmi.app.adapter.HistoricalBillAdapter(activityRef.get(),
						items);
				activityRef.get().listView.setAdapter(activityRef.get().adapter);
				
				break;   
			default:
				break;
			}
		}
	}
}
