/*
 * execute serialises params with Gson, request sends them through open and reads the whole reply
 * as UTF-8 text, and execute then either returns that text or parses it into the requested type.
 * request never throws: a non-200 status or an exception becomes a small JSON object built by
 * error, which then goes down the same return or parse path as a real reply. open is static and
 * package-visible, so DownLoadAccessser uses the same timeouts and POST body. The Context is not
 * kept.
 */
package com.synolor.wmi.app.service.broadlink.datahttp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends params as JSON (mode 1 = POST, otherwise GET) and returns the reply. A failed request
 * returns {"code":<HTTP status or -1>,"msg":...}.
 */
public class JSONAccessor {
    private static final String TAG = "JSONAccessor";
    private final int mode;
    private boolean jsonLog;
    private boolean returnString;

    public JSONAccessor(Context context, int mode) {
        this.mode = mode;
    }

    public void enableJsonLog(boolean enable) {
        jsonLog = enable;
    }

    public void setReturnString(boolean returnString) {
        this.returnString = returnString;
    }

    @SuppressWarnings("unchecked")
    public <T> T execute(String url, Object params, Class<T> type) {
        String body = request(url, params == null ? null : new Gson().toJson(params));
        if (jsonLog)
            Log.d(TAG, url + " -> " + body);
        // With returnString set, the body is cast unchecked, so T must be String or a supertype of
        // it. Otherwise Gson maps the body onto type, error bodies such as {"code":404,"msg":"Not
        // Found"} included.
        return returnString ? (T) body : new Gson().fromJson(body, type);
    }

    static HttpURLConnection open(String url, int mode, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect, 30 s for each read.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        if (mode == 1) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            // A POST with null json still sends {} as its body. Other modes write nothing, so the
            // request goes out when the caller first reads the response.
            os.write((json == null ? "{}" : json).getBytes("UTF-8"));
            os.close();
        }
        return conn;
    }

    private String request(String url, String json) {
        try {
            HttpURLConnection conn = open(url, mode, json);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
                return error(status, conn.getResponseMessage());
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
                return out.toString("UTF-8");
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            // -1 marks a failure that has no HTTP status, such as a timeout or a bad url; msg
            // holds the exception text.
            return error(-1, e.toString());
        }
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o.toString();
    }
}
