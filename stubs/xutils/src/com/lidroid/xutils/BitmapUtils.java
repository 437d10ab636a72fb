// Stand-in for xUtils 2 (com.lidroid.xutils): loads http(s) or file images into ImageViews off the main thread, with memory and disk caches.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike xUtils, which decodes each image scaled down toward the view or screen size, this stub
 * decodes the file at full size, changing only the pixel config.
 */
public class BitmapUtils {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final File diskCacheDir;
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private int loadingImage;
    private int loadFailedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public BitmapUtils(Context context) {
        this(context, new File(context.getCacheDir(), "xBitmapCache").getPath());
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this.diskCacheDir = new File(diskCachePath);
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void display(final ImageView view, final String uri) {
        Bitmap cached = uri == null ? null : MEMORY.get(uri);
        if (cached != null) {
            pending.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        pending.put(view, uri);
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // a recycled row may meanwhile show another uri
                        if (uri == null ? pending.get(view) != null : !uri.equals(pending.get(view))) {
                            return;
                        }
                        pending.remove(view);
                        if (bitmap != null) {
                            MEMORY.put(uri, bitmap);
                            view.setImageBitmap(bitmap);
                        } else if (loadFailedImage != 0) {
                            view.setImageResource(loadFailedImage);
                        }
                    }
                });
            }
        });
    }

    public void clearCache() {
        // Only the memory cache is emptied here, while xUtils clearCache also clears the disk
        // cache.
        MEMORY.evictAll();
    }

    public void clearDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private Bitmap load(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        File file;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            // Disk files are named by the hex of String.hashCode rather than an MD5 of the uri as
            // in xUtils, and this folder has no size limit.
            file = new File(diskCacheDir, Integer.toHexString(uri.hashCode()));
            if (!file.exists() && !download(uri, file)) {
                return null;
            }
        } else {
            file = new File(uri.startsWith("file://") ? uri.substring(7) : uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private boolean download(String uri, File file) {
        File part = new File(diskCacheDir, file.getName() + ".part");
        try {
            diskCacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            try {
                if (connection.getResponseCode() >= 300) {
                    return false;
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            } finally {
                connection.disconnect();
            }
            return part.renameTo(file);
        } catch (IOException e) {
            Log.w("BitmapUtils", uri, e);
            part.delete();
            return false;
        }
    }
}
