// Stand-in for xUtils' PreferencesCookieStore, written for this project: the app only creates it.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesCookieStore {
    private final SharedPreferences mPrefs;

    public PreferencesCookieStore(Context context) {
        mPrefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }
}
