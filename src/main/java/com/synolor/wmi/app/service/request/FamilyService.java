/*
 * Turns each family operation into one remote call named mobileFamilyService.<method>, with
 * loginName first and the other arguments in the order the server expects. call, inherited from
 * BaseService, gets the callback, the method name and the arguments. The shown callbacks get this
 * service to run parseResult on the reply and the handler to post the outcome, so every answer
 * comes back as a Message whose what says which call replied, with 0 for errors. BoolCallback is
 * reused with an explicit what for calls whose payload is a Boolean, which lets two methods share
 * one server method and differ only in their what, as deleteFamily and delete do.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;

/**
 * Families and their sharing. Each method sends one mobileFamilyService call; its callback posts
 * the reply to the handler.
 */
public class FamilyService extends BaseService {

	/**
	 * Connection settings go straight to BaseService; this class adds no state of its own.
	 */
	public FamilyService(String url, String requestCharset, String responseCharset,
			int connectTimeout, int soTimeout) {
		super(url, requestCharset, responseCharset, connectTimeout, soTimeout);
	}

	public void getFamilies(Handler handler, String loginName) throws ApiException {
		// The reply is what 1100 with a List of Family, what 4 for a null payload, or what 0 with
		// a text.
		call(new FamilyListCallback(this, handler), "mobileFamilyService.getFamilyList", loginName);
	}

	public void queryShareFamilies(Handler handler, String loginName) throws ApiException {
		call(new FamilyListCallback2(this, handler), "mobileFamilyService.getShareFamilyList", loginName);
	}

	public void saveFamily(Handler handler, String loginName, String familyId, String name, String familyCount,
			String houseType, String address, String routerSerialNo, String extra1, String extra2, String extra3,
			String extra4, String readTime) throws ApiException {
		// Arguments are sent by position, so reordering the parameters changes what the server
		// stores in each field.
		call(new StringCallback1108(this, handler), "mobileFamilyService.saveUpdateFamily", loginName, familyId,
				name, familyCount, houseType, address, routerSerialNo, extra1, extra2, extra3, extra4, readTime);
	}

	public void removeFamily(Handler handler, String loginName, String familyId) throws ApiException {
		call(new BoolCallback1102(this, handler), "mobileFamilyService.delFamily", loginName, familyId);
	}

	/** Leaves a family shared with this user; the reply is what 1104. */
	public void deleteFamily(Handler handler, String loginName, String familyId) throws ApiException {
		call(new BoolCallback1104(this, handler), "mobileFamilyService.unbindFamily", loginName, familyId);
	}

	/** The same call as deleteFamily, for PaymentActivity, which waits for what 1. */
	public void delete(Handler handler, String loginName, String familyId) throws ApiException {
		call(new BoolCallback(this, handler, 1), "mobileFamilyService.unbindFamily", loginName, familyId);
	}

	/** Ends sharing of the family with everyone; the reply is what 1111. */
	public void cancelShare(Handler handler, String loginName, String familyId) throws ApiException {
		// The two cancelShare overloads differ only by userId; the argument count picks the server
		// method and the what.
		call(new BoolCallback(this, handler, 1111), "mobileFamilyService.cancelShareFamily", loginName, familyId);
	}

	/** Ends sharing of the family with one user; the reply is what 1110. */
	public void cancelShare(Handler handler, String loginName, String userId, String familyId) throws ApiException {
		call(new BoolCallback(this, handler, 1110), "mobileFamilyService.cancelShareToUser", loginName, userId, familyId);
	}

	public void getFamilyShares(Handler handler, String loginName, String familyId) throws ApiException {
		call(new ShareUserListCallback(this, handler), "mobileFamilyService.getShareUserList", loginName, familyId);
	}

	public void getShareCode(Handler handler, String loginName, String familyId, String requestId) throws ApiException {
		call(new StringCallback1112(this, handler), "mobileFamilyService.getShareCode", loginName, familyId, requestId);
	}

	public void sendShareCaptcha(Handler handler, String loginName, String phone, String familyId) throws ApiException {
		// Sharing by phone takes two calls: this one has a captcha sent for phone, then
		// shareFamilyByCaptcha sends it back with the same phone and family.
		call(new BoolCallback1106(this, handler), "mobileFamilyService.getShareCaptcha", loginName, phone, familyId);
	}

	public void shareFamilyByCaptcha(Handler handler, String loginName, String phone, String familyId,
			String captcha) throws ApiException {
		call(new BoolCallback1107(this, handler), "mobileFamilyService.shareFamilyByCaptcha", loginName, phone,
				familyId, captcha);
	}

	/** Reads the family a scanned share code stands for; the reply is what 1116. */
	public void getSharedFamily(Handler handler, String loginName, String shareCode) throws ApiException {
		call(new FamilyCallback(this, handler), "mobileFamilyService.getShareFamily", loginName, shareCode);
	}

	/** Joins the family a scanned share code stands for; the reply is what 1113. */
	public void shareFamily(Handler handler, String loginName, String shareCode) throws ApiException {
		call(new BoolCallback(this, handler, 1113), "mobileFamilyService.shareFamilyByCode", loginName, shareCode);
	}

	public void bindRouter(Handler handler, String loginName, String familyId, String serialNo, String userName,
			String extra1, String extra2, String extra3, String extra4) throws ApiException {
		// Success is what 1115 with a Boolean; the extra fields are sent by position after
		// userName.
		call(new BoolCallback(this, handler, 1115), "mobileFamilyService.bindRouter", loginName, familyId, serialNo,
				userName, extra1, extra2, extra3, extra4);
	}

	public void sendUnbindCaptcha(Handler handler, String loginName, String familyId, String serialNo,
			String mobile) throws ApiException {
		// Unbinding takes two calls: this one has a captcha sent to mobile, then unbindRouter
		// sends it back for the same family and serial number.
		call(new BoolCallback1117(this, handler), "mobileFamilyService.getUnbindRouterCaptcha", loginName, familyId,
				serialNo, mobile);
	}

	public void unbindRouter(Handler handler, String loginName, String familyId, String serialNo, String captcha)
			throws ApiException {
		// Success is what 1114 with a Boolean, or what 0 with a text on any error.
		call(new BoolCallback(this, handler, 1114), "mobileFamilyService.unbindRouter", loginName, familyId, serialNo,
				captcha);
	}
}
