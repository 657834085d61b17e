/*
 * Stateless Android helpers. One tests whether a touch fell outside a focused text field, one
 * hides the soft keyboard for a window token, and one reads the app's version name. The rest give
 * screen size and convert dp to pixels from the display metrics.
 */
package com.base.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SystemUtil {

    /**
     * True when the focused view is an EditText and the touch (window coordinates) falls outside it.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Any view that is not an EditText returns false, so nothing is reported when focus is
        // elsewhere.
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            float x = event.getX();
            float y = event.getY();
            // The edges are inclusive, so a touch exactly on the border counts as inside. Example:
            // a field at (100,200) sized 300x50 spans y 200 to 250, so y=260 is outside.
            return x < location[0] || x > location[0] + v.getWidth() || y < location[1] || y > location[1] + v.getHeight();
        }
        return false;
    }

    public static void hideSoftInput(IBinder token, Context context) {
        // A null token skips the call entirely.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string when the package cannot be found.
            return "";
        }
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 1.5 gives 15.5, which truncates to 15.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
