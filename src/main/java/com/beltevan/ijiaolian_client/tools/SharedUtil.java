/*
 * Wraps one-off SharedPreferences edits: each method opens an editor on the instance the caller
 * passes, applies a single put, remove or clear, and commits it before returning. Nothing is
 * cached here, so every call is a separate write.
 */
package com.beltevan.ijiaolian_client.tools;

import android.content.SharedPreferences;

public class SharedUtil {
    /**
     * 通用的保存值
     *
     */
    public static void commitInfo(SharedPreferences Share,String key, String value) {
        SharedPreferences.Editor editor = Share.edit();
        editor.putString(key, value);
        // commit() writes on the calling thread, so the change is stored by the time this method
        // returns.
        editor.commit();
    }

    public static void commitInfo(SharedPreferences Share,String key,Boolean value){
        SharedPreferences.Editor editor = Share.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 清空缓存的数据
     */
    public static void clearInfo(SharedPreferences Share) {
        SharedPreferences.Editor editor = Share.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 根据key清空
     */
    public static void clearInfo(SharedPreferences Share,String key){
        SharedPreferences.Editor editor = Share.edit();
        editor.remove(key);
        editor.commit();
    }
}
