/*
 * Exposes the payment API as four calls. Each builds a callback bound to the caller's Handler and
 * passes it to BaseService.request with a remote method name and the string arguments. Results are
 * delivered through that Handler rather than returned, with code 0 meaning failure.
 */
package com.synolor.wmi.app.service.request;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.BaseService;
import com.synolor.wmi.app.service.api2.PaymentApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class PaymentService extends BaseService implements PaymentApi {


    /**
     * All hosts, the path and the ports go straight to BaseService.
     */
    public PaymentService(String bizHost, String pairHost, String bizPath, int bizPort, int pairPort) {
        super(bizHost, pairHost, bizPath, bizPort, pairPort);
    }

    /*
     * 查询缴费金额
     * handler ->3->double
     * */
    @Override
    public void queryPaymentAmount(Handler handler,String customerId, String userId, String deviceCode) throws ApiException {
        RequestCallBack<String> callBack = new PaymentAmountCallback(this, handler);
            try {
                // Arguments are sent in the listed order; encoding and JSON errors are printed and
                // swallowed, so the caller gets no exception for them.
                request(callBack, "mobilePaymentService.queryPayMentAmount",customerId,userId,deviceCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /*
     * 支付费用
     * handler ->4->boolean
     * */
    @Override
    public void pay(Handler handler,String customerId, String userId, String deviceCode, String toPayAmt) throws ApiException {
        RequestCallBack<String> callBack = new PayCallback(this, handler);
        try {
            // toPayAmt is passed as a String, unchanged; a successful reply posts a Boolean under
            // code 4.
            request(callBack, "mobilePaymentService.pay",customerId,userId,deviceCode,toPayAmt);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 查询支付记录
     * handler ->1->{java.util.List<HerPaymentDto>}
     * */
    @Override
    public void queryPayList(Handler handler,String customerId, String deviceCode) throws ApiException {
        RequestCallBack<String> callBack = new PaymentListCallback(this, handler);
        try {
            // Only customer and device code are sent; this call takes no user id.
            request(callBack, "mobilePaymentService.queryPayList",customerId,deviceCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 查询账户信息
     * handler ->1->{java.util.List<HerAccountDto>}
     * */
    @Override
    public void getUserFamilyAccount(Handler handler,String customerId) throws ApiException {
        RequestCallBack<String> callBack = new FamilyAccountCallback(this, handler);
        try {
            // The only call with a single argument; its list reply also uses code 1, so callers
            // sharing a handler with queryPayList must check obj.
            request(callBack, "mobilePaymentService.getUserFamilyAccount",customerId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
