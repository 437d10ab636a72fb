/*
 * Produces branch readings in two ways, by having one switch upload its reading through the app's
 * own upload call and by reading another straight into the stub. The branch report is then checked
 * as a pie legend, as bars and, for the previous month, as an empty period.
 */
package com.synolor.wmi.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.ConsumptionAdapter;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.PowerBranchActivity;
import com.synolor.wmi.stub.Routers;

import org.junit.Test;

/** The router's branches (switches), as a pie chart and as bars; a switch uploads its reading. */
public class BranchReportTest extends ReportTestCase {
	private static final String SERIAL = Routers.SERIALS[0];

	@Test
	public void branchesShowTheirSwitchReadings() throws Exception {
		AppState.family = new Gson().fromJson("{\"familyId\":\"F1\",\"routerSerialNo\":\"" + SERIAL + "\"}", Family.class);
		server.routers.bind("F1", SERIAL);
		// A one-slot array lets the anonymous handler pass its message out to the checks below.
		final Message[] reply = new Message[1];
		ApiHolder.getElecStatService().switchUploadElec(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles it once handleMessage returns.
				reply[0] = Message.obtain(msg);
			}
		}, LOGIN, SERIAL + "-2", TODAY, "3");
		waitFor(() -> reply[0] != null);
		assertEquals(1401, reply[0].what);
		server.reports.read(SERIAL + "-4", TODAY, 5);

		PowerBranchActivity branch = fromFoundTab(R.id.pb, PowerBranchActivity.class);
		// The uploaded 3 and the stub reading of 5 give 3 + 5 = 8.00.
		waitFor(() -> "8.00".equals(text(branch, R.id.consumption_power_text)));
		assertFalse(branch.findViewById(R.id.tip_text).isShown());
		assertEquals("分路用电情况", text(branch, R.id.chart_text));
		ListView legend = (ListView) branch.findViewById(R.id.listview);
		assertEquals("照明", ((WmiFamilyReportDetailDto) legend.getAdapter().getItem(0)).getName());
		assertEquals("空调", ((WmiFamilyReportDetailDto) legend.getAdapter().getItem(1)).getName());

		branch.findViewById(R.id.ll_bar).performClick();
		// The tap shows the fragment tagged wenda; the wait ends once that fragment is no longer
		// hidden, and only then is its list read.
		waitFor(() -> !branch.getSupportFragmentManager().findFragmentByTag("wenda").isHidden());
		ListView bars = (ListView) branch.getSupportFragmentManager().findFragmentByTag("wenda").getView().findViewById(R.id.listview);
		ConsumptionAdapter adapter = (ConsumptionAdapter) bars.getAdapter();
		// Item 1 of the bars holds the 5.0 reading, compared exactly with a zero delta.
		assertEquals(5.0, ((WmiFamilyReportDetailDto) adapter.getItem(1)).getValue(), 0);

		branch.findViewById(R.id.month_calendar_button).performClick();
		// Month view, then one month back: every reading is dated today, so the previous month has
		// none and the tip takes the place of the content.
		branch.findViewById(R.id.button_left).performClick();
		waitFor(() -> "暂无数据".equals(text(branch, R.id.tip_text)));
		assertFalse(branch.findViewById(R.id.fl_content).getVisibility() == View.VISIBLE);
		assertTrue(branch.findViewById(R.id.tip_text).isShown());
	}
}
