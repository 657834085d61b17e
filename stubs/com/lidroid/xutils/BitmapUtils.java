// Stand-in for xUtils' BitmapUtils, written for this project: loads an image from a URL or file off the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private final Context mContext;
    private final BitmapDisplayConfig mConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public void configDefaultLoadingImage(int resId) {
        mConfig.loadingDrawable = mContext.getDrawable(resId);
    }

    public void configDefaultLoadFailedImage(int resId) {
        mConfig.loadFailedDrawable = mContext.getDrawable(resId);
    }

    public void display(final ImageView container, final String uri, final BitmapLoadCallBack<ImageView> callBack) {
        container.setImageDrawable(mConfig.loadingDrawable);
        final Handler main = new Handler(Looper.getMainLooper());
        // This stub starts a thread per call and keeps no memory or disk cache, unlike xUtils,
        // which runs loads on a pool and caches bitmaps; so here the callback always gets
        // BitmapLoadFrom.URI, where xUtils can report a cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            callBack.onLoadCompleted(container, uri, bitmap, mConfig, BitmapLoadFrom.URI);
                        } else {
                            callBack.onLoadFailed(container, uri, mConfig.loadFailedDrawable);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            InputStream in;
            if (uri.startsWith("http")) {
                conn = (HttpURLConnection) new URL(uri).openConnection();
                in = conn.getInputStream();
            } else {
                in = new FileInputStream(uri);
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
