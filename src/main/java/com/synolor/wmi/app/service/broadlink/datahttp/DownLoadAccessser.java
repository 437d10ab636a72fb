/*
 * execute opens a connection, checks the HTTP status, streams the body into the temp file and then
 * moves it to the save path by renaming. It returns false on a non-200 status, on a failed rename
 * or on any exception; only the exception case deletes the temp file. The Context is not kept.
 */
package com.synolor.wmi.app.service.broadlink.datahttp;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a file into the temp path, then moves it to the save path. Mode 1 POSTs params as
 * JSON; any other mode GETs the url (which may also be a file: url).
 */
public class DownLoadAccessser {
    private final int mode;

    public DownLoadAccessser(Context context, int mode) {
        this.mode = mode;
    }

    public Boolean execute(String url, DownloadParameter parameter) {
        return execute(url, null, parameter);
    }

    public Boolean execute(String url, Object params, DownloadParameter parameter) {
        File temp = new File(parameter.getTempFilePath());
        try {
            // Urls starting with http, https included, go through JSONAccessor.open with this
            // mode; other urls use URL.openConnection, and a file: connection is not an
            // HttpURLConnection, so it skips the status check.
            URLConnection conn = url.startsWith("http")
                    ? JSONAccessor.open(url, mode, params == null ? null : new Gson().toJson(params))
                    : new URL(url).openConnection();
            if (conn instanceof HttpURLConnection
                    && ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            temp.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
            } finally {
                out.close();
                in.close();
            }
            File save = new File(parameter.getSaveFilePath());
            save.delete();
            // The result is the rename's outcome, so a body that was fully written but could not
            // be moved still returns false and the temp file stays.
            return temp.renameTo(save);
        } catch (Exception e) {
            // Removes any partly written temp file.
            temp.delete();
            return false;
        }
    }
}
