/*
 * Loads remote images into views through a lazily created singleton that holds one xUtils
 * BitmapUtils built on the application context. displayHeadImg lets BitmapUtils fetch the picture,
 * swaps in the result of ToolUtils.toRoundBitmap, and falls back to the default avatar.
 * displayGifImg downloads the bytes on an AsyncTask through HttpUtil2 and builds a GifDrawable
 * back on the main thread.
 */
package com.beltevan.ijiaolian_client.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.base.library.util.ToolUtils;
import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ImgUtils {
    private static ImgUtils imgUtils;

    private BitmapUtils bitmapUtils;

    private ImgUtils() {
        // bitmapUtils is always null here, because the constructor runs once per new instance.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(App.getInstance().getApplicationContext());
        }
    }


    public static ImgUtils get() {
        if (imgUtils == null) {
            imgUtils = new ImgUtils();
        }
        return imgUtils;
    }

    public void displayHeadImg(final ImageView mIv, String path) {
        // These settings change the shared BitmapUtils, so they also apply to any later display
        // call made through it.
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_avatar);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_avatar);
        bitmapUtils.display(mIv, path, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                // Replaces the bitmap BitmapUtils delivered with the output of
                // ToolUtils.toRoundBitmap.
                imageView.setImageBitmap(ToolUtils.toRoundBitmap(bitmap));
            }

            @Override
            public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                imageView.setImageResource(R.drawable.default_avatar);
            }
        });
    }


    public void displayGifImg(final GifImageView gifImageView, final String path){
        new AsyncTask<String, Integer, ByteArrayOutputStream>() {
            @Override
            protected ByteArrayOutputStream doInBackground(String... arg0) {
                HttpUtil2 httpUtil2=new HttpUtil2();
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                try {
                    is = httpUtil2.getInputStream(path);
                    byte[] buf = new byte[1024];
                    baos = new ByteArrayOutputStream();
                    int len = -1;
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Null signals failure to onPostExecute, which then leaves the view unchanged.
                    baos = null;
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return baos;
            }

            @Override
            protected void onPostExecute(ByteArrayOutputStream baos) {
                if (baos != null) {
                    GifDrawable gifFromStream = null;
                    try {
                        gifFromStream = new GifDrawable(baos.toByteArray());
                        // The GIF is set as the view's background, not its image source. A decode
                        // IOException leaves the view as it was.
                        gifImageView.setBackgroundDrawable(gifFromStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute("");
    }
}
