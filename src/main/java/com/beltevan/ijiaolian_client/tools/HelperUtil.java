package com.beltevan.ijiaolian_client.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.ui.MenuItemActivity;
import com.beltevan.ijiaolian_client.ui.STActivity;
import com.beltevan.ijiaolian_client.ui.WebViewActivity;

/**
 * Opens the shared screens with the extras they read, sliding in from the right. context must be
 * an Activity.
 */
public class HelperUtil {

    public static void startWebviewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * data is the JSON of a MenuInfo list.
     */
    public static void startMenuItemActivity(Context context, String title, String data) {
        Intent intent = new Intent(context, MenuItemActivity.class);
        intent.putExtra("bar_title", title);
        intent.putExtra("data", data);
        start(context, intent);
    }

    /**
     * data is the practice mode (19 in order, 20 random, 21 wrong, 22 favourites), tag the subject.
     */
    public static void startSTActivity(Context context, String title, int data, int tag) {
        Intent intent = new Intent(context, STActivity.class);
        intent.putExtra("bar_title", title);
        intent.putExtra("data", data);
        intent.putExtra("tag", tag);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        AnimationUtil.startAnimation((Activity) context, intent, R.anim.transalte_right_in, R.anim.keep);
    }
}
