package com.beltevan.ijiaolian_client.tools;

import android.app.Activity;
import android.content.Intent;

public class AnimationUtil {

    public static void startAnimation(Activity activity, Intent intent, int enterAnim, int exitAnim) {
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Callers already call it from their finish(), so it must not call finish again.
     */
    public static void finishAnimation(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
