/*
 * Streams the file at apkUrl into UpdateManager.saveFileName in 1024-byte chunks, sending handler
 * message 1 after each read to update progress and message 2 once the stream ends so the handler
 * installs it. The loop also ends when interceptFlag is set, and then no message 2 is sent. URL
 * and I/O errors are printed and nothing further is sent.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/** Download the apk */
class UpdateManagerDownloadRunnable implements Runnable {
    final UpdateManager manager;

    UpdateManagerDownloadRunnable(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(manager.apkUrl);
            // 创建连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // 获取文件大小
            int length = conn.getContentLength();
            // 创建输入流
            InputStream is = conn.getInputStream();
            try {

            File file = new File(UpdateManager.savePath);
            // 判断文件目录是否存在
            if (!file.exists()) {
                // mkdir creates only the last directory, so the parent of savePath must already
                // exist.
                file.mkdir();
            }
            File apkFile = new File(UpdateManager.saveFileName);
            FileOutputStream fos = new FileOutputStream(apkFile);
            try {
            int count = 0;
            // 缓存
            byte buf[] = new byte[1024];
            // 写入到文件中
            do {
                int numRead = is.read(buf);
                count += numRead;
                // 计算进度条位置
                manager.progress = (int) (((float) count / length) * 100);
                // 更新进度
                manager.handler.sendEmptyMessage(1);
                // A read of -1 (end of stream) or 0 ends the download and triggers install; data
                // is written only after this check passes.
                if (numRead <= 0) {
                    // 下载完成通知安装
                    manager.handler.sendEmptyMessage(2);
                    break;
                }
                // interceptFlag is read after each write, so a cancel takes effect at most one
                // chunk later.
                fos.write(buf, 0, numRead);
            } while (!manager.interceptFlag);// 点击取消就停止下载.

            } finally {
                // The nested finally blocks close the file before the input stream, on success,
                // cancel or error alike.
                fos.close();
            }
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
