/*
 * Posts the six report requests through BaseService.post, creating a new callback for each
 * request. Each method forwards its four String arguments in order after a service name, and the
 * chosen callback then parses the reply and posts to the handler. Family month, family year and
 * router year reports arrive as a WmiFamilyReportDto with what 2501, 2500 and 2502 respectively.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.StatusApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class ReportApi extends BaseService implements StatusApi {
	/**
	 * The constructor values pass straight to BaseService, in the same five-argument form that
	 * RemoteCodeApi and RemoteControlApi use.
	 */
	public ReportApi(String first, String second,
			String third, int fourth, int fifth) {
		super(first, second, third, fourth, fifth);
	}

	@Override
	public void getEquipMonthReport(Handler handler,
			String first, String second, String third,
			String fourth) throws ApiException {
		try {
			post(new FamilyReportSaveCallback(this, handler),
					"mobileReportService.reportForEquipForMonth",
					first, second, third, fourth);
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getEquipYearReport(Handler handler, String first,
			String second, String third, String fourth)
			throws ApiException {
		try {
			post(new FamilyReportLoadCallback(this, handler),
					"mobileReportService.reportForEquipForYear",
					first, second, third, fourth);
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getFamilyMonthReport(Handler handler,
			String first, String second, String third,
			String fourth) throws ApiException {
		try {
			// Paired with FamilyMonthReportCallback, whose success code is 2501; the year request
			// below uses 2500, so one handler can serve both.
			post(new FamilyMonthReportCallback(this, handler),
					"mobileReportService.reportForFamilyForMonth",
					first, second, third, fourth);
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getFamilyYearReport(Handler handler, String first,
			String second, String third, String fourth)
			throws ApiException {
		try {
			post(new FamilyYearReportCallback(this, handler),
					"mobileReportService.reportForFamilyForYear",
					first, second, third, fourth);
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getRouterMonthReport(Handler handler,
			String first, String second, String third,
			String fourth) throws ApiException {
		try {
			post(new FamilyReportFetchCallback(this, handler),
					"mobileReportService.reportForRouterForMonth",
					first, second, third, fourth);
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getRouterYearReport(Handler handler, String first,
			String second, String third, String fourth)
			throws ApiException {
		try {
			// RouterYearReportCallback decodes the same WmiFamilyReportDto as the family reports
			// but signals 2502, so a handler can tell router reports apart.
			post(new RouterYearReportCallback(this, handler),
					"mobileReportService.reportForRouterForYear",
					first, second, third, fourth);
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
