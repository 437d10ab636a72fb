// Stand-in for xUtils 2 (com.lidroid.xutils): sends a request on a new thread; the callback runs on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {
    private int connectTimeout;
    private int soTimeout;

    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, params, callBack, connectTimeout, soTimeout);
        // Each request gets a new thread, where xUtils queues requests on a thread pool.
        new Thread(handler, "HttpUtils").start();
        return handler;
    }
}
