/*
 * Base class for the app's remote calls. callMethod wraps a method name and arguments into a JSON
 * request body, posts it through xUtils HttpUtils and hands the reply to the caller's
 * RequestCallBack. parseResult then unwraps the server's result envelope, returning obj or
 * throwing ApiException. Each instance keeps its own URL, charsets and timeouts, plus the handler
 * of its latest request, which callMethod may cancel before sending the next one.
 */
package com.synolor.wmi.app.service.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.synolor.wmi.app.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseService {
	private String requestCharset; //请求字符集
	private String responseCharset; //响应字符集
	
	private int connectTimeout; //连接超时时间
	private int soTimeout; //响应数据流超时时间
	
	private String url;
	/**
	 * Handle of this instance's most recent send; callMethod checks its state to decide whether to
	 * cancel it.
	 */
	HttpHandler<String> httpHandler = null;
	HttpUtils httpUtils = null;

	/**
	 * Lines are joined without separators, so a body of "a", newline, "b" comes back as "ab"; the
	 * reader decodes with responseCharset.
	 */
	private String readStream(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, responseCharset));
		for (String line = reader.readLine(); line != null; line = reader
				.readLine()) {
			
			sb.append(line);


		}
		return sb.toString();
	}

    public Object parseResult(JSONObject jsonObj) throws JSONException, ApiException {
        
        // A missing result, errCode or bizFailedCode key makes these getters throw JSONException
        // rather than ApiException.
        JSONObject resultObj = jsonObj.getJSONObject("result");
        int errCode = resultObj.getInt("errCode");
        int bizFailedCode = resultObj.getInt("bizFailedCode");
        // Example: errCode 0 with bizFailedCode 0 returns the obj value; errCode 0 with
        // bizFailedCode 3 throws with bizFailedMsg; any nonzero errCode throws the fixed
        // server-error message, whatever bizFailedCode holds.
        if (errCode == 0 && bizFailedCode == 0) {
            return resultObj.get("obj");
        }
        String errMsg = null;
        if (errCode != 0) {
            errMsg = "服务器异常，请联系管理员";
        } else if (bizFailedCode != 0) {
            errMsg = resultObj.getString("bizFailedMsg");
        }
        throw new ApiException(errMsg);
    }

	
	
	/**
	 * 构造调用服务的实例。
	 * 
	 * @param url
	 *            不可为空
	 * @param requestCharset
	 *            为空则默认使用utf-8
	 * @param responseCharset
	 *            为空则默认使用utf-8
	 */
	public BaseService(String url, String requestCharset, String responseCharset) {
		// This constructor leaves both timeouts at 0 and never appends a session id, unlike the
		// five-argument one.
		if (url == null || url.length() == 0) {
			throw new IllegalArgumentException("传入的url参数不可为空");
		}
		this.url = url;
		this.requestCharset = (requestCharset == null ? "utf-8" : requestCharset);
		this.responseCharset = (responseCharset == null ? "utf-8" : responseCharset);
	}
	
	/**
	 * 构造调用服务的实例。
	 * 
	 * @param url
	 *            不可为空
	 * @param requestCharset
	 *            为空则默认使用utf-8
	 * @param responseCharset
	 *            为空则默认使用utf-8
	 * @param connectTimeout
	 *            连接超时时间
	 * @param soTimeout
	 *            响应数据流超时时间
	 */
	public BaseService(String url, String requestCharset, String responseCharset, int connectTimeout, int soTimeout) {
		if (url == null || url.length() == 0) {
			throw new IllegalArgumentException("传入的url参数不可为空");
		}
		// The session is read only once, so the URL is fixed for this instance: with session id
		// abc, URL U becomes U;jsessionid=abc.
		Session session = ApiHolder.getSession();
		if(session == null) {
			this.url = url;
		} else {
			this.url = url + ";jsessionid=" + session.getSessionId();
		}
		this.requestCharset = (requestCharset == null ? "utf-8" : requestCharset);
		this.responseCharset = (responseCharset == null ? "utf-8" : responseCharset);
		this.connectTimeout = connectTimeout;
		this.soTimeout = soTimeout;
	}
	
	

          
	/**
	 * 调用远程接口
	 * 
	 * @param callback
	 *            请求回调
	 * @param method
	 *            接口方法名
	 * @param params
	 *            方法参数
	 * @throws ApiException
	 *             接口异常
	 * @throws JSONException
	 *             JSON转换异常
	 * @throws UnsupportedEncodingException
	 *             字符集不支持
	 */
	protected final void callMethod(RequestCallBack<String> callback, String method, Object... params) throws ApiException, JSONException, UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// Body shape is {"method": name, "params": [arguments in order], "id": 1}; the id is
		// always 1, and a call with no arguments sends an empty params array.
		JSONObject data = new JSONObject();
		data.put("method", method);
		JSONArray array = new JSONArray();
		for (Object param : params) {
			array.put(param);
		}
		data.put("params", array);
		data.put("id", 1);
		// The body is encoded with requestCharset; an unsupported charset name throws
		// UnsupportedEncodingException before anything is sent.
		requestParams.setBodyEntity(new StringEntity(data.toString(), requestCharset));

		// cancel the previous request if it is still running
		if(AppState.isFirstLaunch && httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE
				&& httpHandler.getState() != HttpHandler.State.SUCCESS
				&& httpHandler.getState() != HttpHandler.State.CANCELLED){
			// Cancelling happens only while AppState.isFirstLaunch is true and the previous
			// handler is in none of the failure, success or cancelled states; otherwise
			// overlapping requests from this instance all go ahead.
			httpHandler.cancel();
		}
		
		// A new HttpUtils is made for each call and given this instance's soTimeout and
		// connectTimeout.
		httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(soTimeout);
		httpUtils.configTimeout(connectTimeout);
		
		// The reply, success or failure, reaches callback; the returned handler is kept for the
		// next call's cancel check.
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, callback);
	}

	// The service classes call callMethod and parseResult under these names.
	protected final void request(RequestCallBack<String> callback, String method, Object... params) throws ApiException, JSONException, UnsupportedEncodingException { callMethod(callback, method, params); }
	protected final void sendRequest(RequestCallBack<String> callback, String method, Object... params) throws ApiException, JSONException, UnsupportedEncodingException { callMethod(callback, method, params); }
	protected final void send(RequestCallBack<String> callback, String method, Object... params) throws ApiException, JSONException, UnsupportedEncodingException { callMethod(callback, method, params); }
	protected final void post(RequestCallBack<String> callback, String method, Object... params) throws ApiException, JSONException, UnsupportedEncodingException { callMethod(callback, method, params); }
	public Object parseResponse(JSONObject jsonObj) throws JSONException, ApiException { return parseResult(jsonObj); }

	// Sends like callMethod; an encoding or JSON error is only printed, as the services' callers expect no other error.
	protected final void call(RequestCallBack<String> callback, String method, Object... params) throws ApiException {
		// If building or encoding the body fails, nothing is sent and callback is never invoked,
		// so the caller gets no reply at all.
		try {
			callMethod(callback, method, params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
