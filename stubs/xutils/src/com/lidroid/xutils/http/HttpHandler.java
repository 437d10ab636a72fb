// Stand-in for xUtils 2 (com.lidroid.xutils): one running HttpUtils request; does the HTTP call on its own thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    public enum State {
        STARTED, SUCCESS, FAILURE, CANCELLED
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final int connectTimeout;
    private final int soTimeout;
    private volatile State state = State.STARTED;
    private volatile HttpURLConnection connection;

    public HttpHandler(String method, String url, RequestParams params, RequestCallBack<T> callBack,
                       int connectTimeout, int soTimeout) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        this.connectTimeout = connectTimeout;
        this.soTimeout = soTimeout;
    }

    public State getState() {
        return state;
    }

    public void cancel() {
        state = State.CANCELLED;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public void run() {
        // No onLoading progress is ever reported here, while xUtils reports upload and download
        // progress through it.
        deliver(null, new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        try {
            // One attempt is made, where xUtils retries a failed request, three times by default.
            final String body = request();
            deliver(State.SUCCESS, new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    callBack.onSuccess(new ResponseInfo<T>((T) body));
                }
            });
        } catch (final HttpException e) {
            deliver(State.FAILURE, new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, e.getMessage());
                }
            });
        }
    }

    private String request() throws HttpException {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(soTimeout);
            connection.setRequestMethod(method);
            HttpEntity entity = params == null ? null : params.getBodyEntity();
            if (entity != null) {
                connection.setDoOutput(true);
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + connection.getResponseMessage(), null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString(charset(connection.getContentType()));
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String charset(String contentType) {
        int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        return i < 0 ? "UTF-8" : contentType.substring(i + 8).split(";")[0].trim().replace("\"", "");
    }

    // result is null for onStart, which leaves the state as it is
    private void deliver(final State result, final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.CANCELLED) {
                    if (result != null) {
                        state = result;
                    }
                    call.run();
                }
            }
        });
    }
}
