package com.beltevan.ijiaolian_client.tools;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {

    /**
     * date in the given SimpleDateFormat pattern, in the app's locale.
     */
    public static String formatDate(Context context, Date date, String pattern) {
        return new SimpleDateFormat(pattern, context.getResources().getConfiguration().locale).format(date);
    }
}
