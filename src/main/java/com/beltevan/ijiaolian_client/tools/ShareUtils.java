/*
 * Wraps the app's private "IXUCHE_CONFIG" SharedPreferences file behind a lazily created
 * singleton. Other classes read and write typed settings through it, as HttpService does for the
 * "rand" value.
 */
package com.beltevan.ijiaolian_client.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltevan.ijiaolian_client.App;

public class ShareUtils {
    private static ShareUtils instance;

    private SharedPreferences mSpConfig = null;

    private boolean initSuccessed = false;

    private ShareUtils() {
        // Needs App.getInstance() to return the application object, so getInstance must not be
        // called before that object exists.
        mSpConfig = App.getInstance().getSharedPreferences("IXUCHE_CONFIG", Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putBoolean(key, b);
        // commit writes to disk before returning. Its success result is ignored here, as in every
        // save method.
        editor.commit();
    }

    public boolean getBooean(String key, boolean b) {
        return mSpConfig.getBoolean(key, b);
    }

    public void saveInt(String key, int b) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putInt(key, b);
        editor.commit();
    }

    public int getInt(String key, int b) {
        return mSpConfig.getInt(key, b);
    }

    public void saveFloat(String key, float b) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putFloat(key, b);
        editor.commit();
    }

    public float getFloat(String key, float b) {
        return mSpConfig.getFloat(key, b);
    }


    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    public void saveString(String key, String s) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putString(key, s);
        editor.commit();
    }

    public String getString(String key) {
        // A missing key gives null, which callers receive as is.
        return mSpConfig.getString(key, null);
    }

}
