/*
 * Full-screen black pager of web images with one page per URL. The image_urls extra is a
 * comma-separated list, and position picks the first page shown. Each page the pager creates gets
 * a new GestureImageView and its own background task, which downloads and decodes the image and
 * sets it on the main thread; a failed load leaves the page blank. Pages are removed when the
 * pager destroys them, and coming back to one builds the view and downloads again.
 */
package com.minovio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowWebImageActivity extends Activity {

    private String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the image_urls extra; "a,b" gives two pages.
        imageUrls = getIntent().getStringExtra("image_urls").split(",");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagePagerAdapter());
        // ViewPager clamps a position past the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GestureImageView view = new GestureImageView(ShowWebImageActivity.this);
            container.addView(view);
            new ImageLoadTask(view).execute(imageUrls[position]);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }
    }

    private static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private final GestureImageView view;

        ImageLoadTask(GestureImageView view) {
            this.view = view;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // Any exception, including a malformed URL or an HTTP error, ends in null;
                // decodeStream also gives null for data it cannot decode.
                HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                InputStream in = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // Closing the stream and then disconnecting runs whether or not decoding
                    // succeeds.
                    in.close();
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, so the view can be touched here.
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

}
