/*
 * Opens the appliance report from the found tab and checks its total, its growth over the same
 * period a year earlier, the legend order and the detail shown for a selected pie slice, all
 * worked out from three stub readings.
 */
package com.synolor.wmi.app.report;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.Gson;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.model.WmiFamilyReportDetailDto;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.PowerEquipActivity;

import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;

/** The family's appliances, each against the same period a year earlier. */
public class ApplianceReportTest extends ReportTestCase {

	@Test
	public void appliancesShowTheirReadings() {
		AppState.family = new Gson().fromJson("{\"familyId\":\"F1\"}", Family.class);
		String tv = server.homeDevices.addDevice("F1", "", "电视", "2");
		String ac = server.homeDevices.addDevice("F1", "", "空调", "1");
		// Today the two appliances read 1.5 + 2.5 = 4.00; a year ago only the second read 2, so
		// growth is 4 − 2 = 2.00 and the rate is 2 / 2 = 100.00%.
		server.reports.read(tv, TODAY, 1.5);
		server.reports.read(ac, TODAY, 2.5);
		server.reports.read(ac, A_YEAR_AGO, 2);

		PowerEquipActivity equip = fromFoundTab(R.id.pe, PowerEquipActivity.class);
		waitFor(() -> "4.00".equals(text(equip, R.id.consumption_power_text)));
		assertEquals("2.00", text(equip, R.id.consumption_growth_text));
		assertEquals("100.00%", text(equip, R.id.consumption_growth_rate));
		ListView legend = (ListView) equip.findViewById(R.id.listview);
		assertEquals("电视", ((WmiFamilyReportDetailDto) legend.getAdapter().getItem(0)).getName());

		PieChartView pie = (PieChartView) equip.findViewById(R.id.chart);
		// Selecting slice 1 picks the second appliance: 2.5 against 2 a year earlier is 0.50 more,
		// and 0.5 / 2 = 25.00%.
		pie.getOnValueTouchListener().onValueSelected(1, pie.getPieChartData().getValues().get(1));
		assertEquals("空调", text(equip, R.id.name));
		assertEquals("2.5度", text(equip, R.id.text_value));
		assertEquals("比去年上涨25.00%", text(equip, R.id.increaseRange));
		assertEquals("比去年增加0.50度", text(equip, R.id.increase));
	}
}
