package com.synolor.wmi.app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.City;
import com.synolor.wmi.app.ui.fragmentactivity.CityActivity;
import com.synolor.wmi.app.ui.fragmentactivity.HistoricalbillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The electricity-bill jobs: city, bill history. */
public class BillTest extends ServerTestCase {

	@Test
	public void pickCityFromTheSortedList() {
		CityActivity activity = Robolectric.buildActivity(CityActivity.class,
				new Intent().putExtra("city", "福州")).setup().get();
		ListView list = activity.findViewById(R.id.list_view);
		// the shipped city table, after the hot cities, sorted by pinyin: 北京 (beijing) leads the B group
		int beijing = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("北京".equals(((City) list.getAdapter().getItem(i)).getName()) && i > 12) {
				beijing = i;
				break;
			}
		}
		assertTrue("北京 listed from city.db", beijing > 0);
		list.performItemClick(null, beijing, beijing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void billHistoryShowsPaidAndFailed() {
		logIn();
		server.payments.addAccount(LOGIN, "f1", "我的家", "0591001", 88.5);
		server.payments.addPayment("0591001", 120, "2026-11-05 10:20:00", true);
		server.payments.addPayment("0591001", 30, "2026-12-01 08:00:00", false);
		HistoricalbillActivity activity = Robolectric.buildActivity(HistoricalbillActivity.class,
				new Intent().putExtra("accountNo", "0591001").putExtra("deptNo", "")).setup().get();
		ListView list = activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		TextView status = list.getAdapter().getView(0, null, list).findViewById(R.id.isok);
		assertEquals("支付成功", status.getText().toString());
		status = list.getAdapter().getView(1, null, list).findViewById(R.id.isok);
		assertEquals("支付失败", status.getText().toString());
	}

	@Test
	public void emptyBillHistory() {
		logIn();
		server.payments.addAccount(LOGIN, "f1", "我的家", "0591002", 0);
		Robolectric.buildActivity(HistoricalbillActivity.class,
				new Intent().putExtra("accountNo", "0591002").putExtra("deptNo", "")).setup();
		waitFor(() -> "暂无缴费记录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
