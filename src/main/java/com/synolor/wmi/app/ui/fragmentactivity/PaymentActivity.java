package com.synolor.wmi.app.ui.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.HerAccountDto;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;

import java.util.List;

@ContentView(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity {

	@ViewInject(R.id.user_name)
	private TextView userNameView;

	@ViewInject(R.id.payable_amount)
	private TextView payableAmount;

	@ViewInject(R.id.amount)
	private EditText amountInput;

	@ViewInject(R.id.pay)
	private Button payButton;

	@ViewInject(R.id.accountNo)
	private TextView accountNoView;

	@ViewInject(R.id.deptNo)
	private TextView deptNoView;

	@ViewInject(R.id.historical_bill)
	private TextView historicalBillView;

	PaymentHandler handler;

	HerAccountDto account;
	/** The family whose account this is: the current one. */
	Family family = AppState.family;

	Context context;
	WaitDialog waitDialog;

	private String coordSystem = "gcj02";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		this.context = this;
		waitDialog = new WaitDialog(context);
		handler = new PaymentHandler();
		// The HerAccountDto arrives under the "family" extra key, and fillAccountInfo fails if it
		// is absent.
		account = (HerAccountDto) this.getIntent().getSerializableExtra(
				"family");

		setupDoubleImageHeader("电力缴费", "", "", R.drawable.fragment_delete,
				new PaymentDeleteHeaderListener(this));

		fillAccountInfo();
		queryBill();
	}

	private void queryBill() {
		waitDialog.showDialog();
		try {
			ApiHolder.getPaymentService().queryPaymentAmount(handler, AppState.familyPrefix,
					accountNoView.getText().toString(),
					deptNoView.getText().toString());
		} catch (ApiException e1) {
			e1.printStackTrace();
			waitDialog.dismissDialog();
		}
	}

	private void fillAccountInfo() {
		userNameView.setText(account.getFamilyName());
		accountNoView.setText(account.getAccountNo());
	}

	@SuppressLint("ResourceAsColor")
	class PaymentHandler extends Handler {
		private PaymentHandler() {
		}

		@Override
		public void dispatchMessage(Message msg) {
			String message;
			// Every reply except 1100 dismisses the wait dialog opened before the request. Code 0
			// carries an error text to show.
			switch (msg.what) {
			case 0:
				waitDialog.dismissDialog();
				message = (String) msg.obj;
				Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				waitDialog.dismissDialog();
				// After a successful unbind the family list is reloaded. Its reply comes back as
				// 1100 on this same handler.
				if ((Boolean) msg.obj) {
					showToast("解绑成功");
					try {
						ApiHolder.getFamilyService().getFamilies(handler, AppState.familyPrefix);
					} catch (ApiException e) {
						e.printStackTrace();
					}
				} else {
					showToast("解绑失败");
				}
				break;
			case 3: // 查询账单
				waitDialog.dismissDialog();
				// msg.obj must be a Double. The amount field is prefilled with the full payable
				// value, which the user may edit before paying.
				double payableValue = (Double) msg.obj;
				payableAmount.setText(payableValue + "");
				amountInput.setText(payableValue + "");
				break;
			case 4: // 缴费
				waitDialog.dismissDialog();
				if ((Boolean) msg.obj) {
					showToast("支付成功");
				} else {
					showToast("支付失败");
				}
				break;
			case 1100:
				List<Family> newFamilyList = (List<Family>) msg.obj;

					// Replaces the list shared with MainFragmentActivity, then closes this screen.
					MainFragmentActivity.familyList = newFamilyList;
						PaymentActivity.this.finish();

				break;
			default:
				break;
			}
		}
	}

	@OnClick(R.id.pay)
	public void pay(View v) {
		waitDialog.showDialog();
		try {
			// The amount is sent as the field's raw text, whatever the user typed.
			ApiHolder.getPaymentService().pay(handler, AppState.familyPrefix,
					accountNoView.getText().toString(),
					deptNoView.getText().toString(),
					amountInput.getText().toString());
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismissDialog();
			showToast("支付失败");
		}
	}

	@OnClick(R.id.historical_bill)
	public void historical_bill(View v) {
		Intent i = new Intent(this, HistoricalbillActivity.class);
		i.putExtra("accountNo", accountNoView.getText().toString());
		i.putExtra("deptNo", deptNoView.getText().toString());
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
