/*
 * Process-wide static registry for the API layer, holding the current Session, one client object
 * per remote service and a shared amount. initServices builds every client with the same URL,
 * charsets and timeouts, and the getters hand those instances out; before initServices runs, each
 * getter returns null. BaseService reads the session while a client is being constructed.
 * setSession therefore has to come before initServices for the clients to send the jsessionid, and
 * clients built earlier keep their old URL until initServices is called again.
 */
package com.synolor.wmi.app.service.api;

import com.synolor.wmi.app.service.request.AuthService;
import com.synolor.wmi.app.service.request.CaptchaService;
import com.synolor.wmi.app.service.request.DeviceParamService;
import com.synolor.wmi.app.service.request.DeviceService;
import com.synolor.wmi.app.service.request.ElecStatService;
import com.synolor.wmi.app.service.request.EventMessageService;
import com.synolor.wmi.app.service.request.FamilyService;
import com.synolor.wmi.app.service.request.FeedbackRequest;
import com.synolor.wmi.app.service.request.HomeService;
import com.synolor.wmi.app.service.request.PaymentService;
import com.synolor.wmi.app.service.request.RemoteCodeApi;
import com.synolor.wmi.app.service.request.RemoteControlApi;
import com.synolor.wmi.app.service.request.ReportApi;
import com.synolor.wmi.app.service.request.RouterService;
import com.synolor.wmi.app.service.request.ScenarioService;
import com.synolor.wmi.app.service.request.SeniorDeviceClient;
import com.synolor.wmi.app.service.request.SeniorService;
import com.synolor.wmi.app.service.request.SeniorTypeService;
import com.synolor.wmi.app.service.request.SwitchClient;
import com.synolor.wmi.app.service.request.SwitchService;
import com.synolor.wmi.app.service.request.UserClient;

public class ApiHolder {
	
	/**
	 * Read by the BaseService constructor to add ;jsessionid to each client's URL; while it is
	 * null, clients use the bare URL.
	 */
	private static Session session = null;
	private static AuthService authService = null;
	private static CaptchaService captchaService = null;
	private static UserClient userClient = null;
	private static RouterService routerService = null;
	private static FamilyService familyService = null;
	private static HomeService homeService = null;
	private static ElecStatService elecStatService = null;
	private static SwitchService switchService = null;
	private static PaymentService paymentService = null;
	private static FeedbackRequest feedbackRequest = null;
	private static SwitchClient switchClient = null;
	private static EventMessageService eventMessageService = null;
	private static SeniorService seniorResponseService = null;
	private static DeviceService deviceService = null;
	private static SeniorDeviceClient seniorDeviceClient = null;
	private static RemoteControlApi remoteControlApi = null;
	private static RemoteCodeApi remoteCodeApi = null;
	private static DeviceParamService deviceParamService = null;
	private static ReportApi reportApi = null;
	private static SeniorTypeService seniorTypeService = null;
	private static ScenarioService scenarioService = null;
	/**
	 * Plain static value with no link to the clients; it starts at 0.0 and only setAmount changes
	 * it.
	 */
	private static double amount = 0.0;
	/**
	 * Returns null until setSession has been given a non-null Session.
	 */
	public static Session getSession() {
		return session;
	}

	/**
	 * A null argument is ignored, so this method can replace the stored session but never clear
	 * it.
	 */
	public static void setSession(Session session) {
		if(session != null) {
			ApiHolder.session = session;
		}
	}

	/**
	 * These getters return the instance created by the latest initServices call, or null if it has
	 * not run yet.
	 */
	public static AuthService getAuthService() {
		return authService;
	}

	public static CaptchaService getCaptchaService() {
		return captchaService;
	}

	public static UserClient getUserClient() {
		return userClient;
	}

	public static RouterService getRouterService() {
		return routerService;
	}

	public static FamilyService getFamilyService() {
		return familyService;
	}

	public static HomeService getHomeService() {
		return homeService;
	}

	public static ElecStatService getElecStatService() {
		return elecStatService;
	}

	public static SwitchService getSwitchService() {
		return switchService;
	}

	public static PaymentService getPaymentService() {
		return paymentService;
	}

	public static FeedbackRequest getFeedbackRequest() {
		return feedbackRequest;
	}

	public static SwitchClient getSwitchClient() {
		return switchClient;
	}

	public static EventMessageService getEventMessageService() {
		return eventMessageService;
	}

	/**
	 * Returns the field seniorResponseService, which initServices fills with a SeniorService.
	 */
	public static SeniorService getSeniorService() {
		return seniorResponseService;
	}

	public static DeviceService getDeviceService() {
		return deviceService;
	}

	public static SeniorDeviceClient getSeniorDeviceClient() {
		return seniorDeviceClient;
	}

	public static RemoteControlApi getRemoteControlApi() {
		return remoteControlApi;
	}

	public static RemoteCodeApi getRemoteCodeApi() {
		return remoteCodeApi;
	}

	public static DeviceParamService getDeviceParamService() {
		return deviceParamService;
	}

	public static ReportApi getReportApi() {
		return reportApi;
	}

	public static SeniorTypeService getSeniorTypeService() {
		return seniorTypeService;
	}

    public static ScenarioService getScenarioService() {
        return scenarioService;
    }

	/**
	 * Replaces every client on each call, so callers still holding an old instance keep its URL
	 * and settings; all clients get the same apiUrl, charsets and two timeout values, unchanged.
	 */
	public static void initServices(String apiUrl, String requestCharset,
			String responseCharset, int requestTimeoutSecs, int soTimeoutSecs) {
		// Each client's BaseService constructor captures the session at this moment, so a session
		// set later does not reach these objects.
		authService = new AuthService(apiUrl, requestCharset, responseCharset,
				requestTimeoutSecs, soTimeoutSecs);
		captchaService = new CaptchaService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		userClient = new UserClient(apiUrl, requestCharset, responseCharset,
				requestTimeoutSecs, soTimeoutSecs);
		routerService = new RouterService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		familyService = new FamilyService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		homeService = new HomeService(apiUrl, requestCharset, responseCharset,
				requestTimeoutSecs, soTimeoutSecs);
		elecStatService = new ElecStatService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		switchService = new SwitchService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		paymentService = new PaymentService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		feedbackRequest = new FeedbackRequest(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		switchClient = new SwitchClient(apiUrl, requestCharset, responseCharset,
				requestTimeoutSecs, soTimeoutSecs);
		eventMessageService = new EventMessageService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		seniorResponseService = new SeniorService(apiUrl,
				requestCharset, responseCharset, requestTimeoutSecs,
				soTimeoutSecs);
		deviceService = new DeviceService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		seniorDeviceClient = new SeniorDeviceClient(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		remoteControlApi = new RemoteControlApi(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		remoteCodeApi = new RemoteCodeApi(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		deviceParamService = new DeviceParamService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
		reportApi = new ReportApi(apiUrl, requestCharset, responseCharset,
				requestTimeoutSecs, soTimeoutSecs);
		seniorTypeService = new SeniorTypeService(apiUrl, requestCharset,
				responseCharset, requestTimeoutSecs, soTimeoutSecs);
        scenarioService = new ScenarioService(apiUrl, requestCharset,
                responseCharset, requestTimeoutSecs, soTimeoutSecs);
	}

	public static double getAmount() {
		return amount;
	}

	/**
	 * No validation: any double, including a negative value or NaN, is stored as given.
	 */
	public static void setAmount(double _amount) {
		amount = _amount;
	}
	
	
}
