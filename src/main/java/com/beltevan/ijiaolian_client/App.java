/*
 * Application subclass that sets up process-wide state when the app starts. On creation it stores
 * itself in a static field, builds the temp and save directories under external storage (or the
 * internal files directory) and empties them, then creates a shared cookie store. It also keeps a
 * static stack of activities that screens register through addActivity; finishActivity,
 * finishAllActivity and appExit use it to close screens. isLogin checks the user info held by
 * LocalParameter and can open the login screen, and appExit can delete that info before finishing
 * the registered activities.
 */
package com.beltevan.ijiaolian_client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.beltevan.ijiaolian_client.tools.LocalParameter;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.ui.LoginActivity;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.File;
import java.util.Stack;

/**
 * @类描述：应用程序基类
 */
public class App extends Application {
    private static App app;
    public static PreferencesCookieStore presCookieStore;
    private static Stack<Activity> activityStack;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object to any code running after onCreate.
        app = this;
        // Rewrites the static PathConfig paths, so code that reads them must run after onCreate.
        createSavePath();
        // One cookie store for the whole process, kept in a public static field and created after
        // app is assigned.
        presCookieStore = new PreferencesCookieStore(getApplicationContext());
    }

    /**
     * Falls back to the app's own files directory when external storage is not mounted.
     */
    public String getSDPath() {
        File sdDir = null;
        // Only the exact MEDIA_MOUNTED state uses the external root; any other state, such as
        // removed or read-only, falls back to internal storage.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        } else {
            sdDir = getFilesDir();
        }
        return sdDir.toString();

    }

    /**
     * 创建临时目录和保存目录，并清空其中的文件
     */
    public void createSavePath() {
        // Plain string concatenation: the configured value is appended directly to the storage
        // root, with no separator added.
        PathConfig.TEMP_FILE_PATH = getSDPath() + PathConfig.TEMP_FILE_PATH;
        PathConfig.SAVE_FILE_PATH = getSDPath() + PathConfig.SAVE_FILE_PATH;
        System.out.println("临时目录" + PathConfig.TEMP_FILE_PATH);
        System.out.println("保存目录" + PathConfig.SAVE_FILE_PATH);
        File f = new File(PathConfig.TEMP_FILE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        File fa = new File(PathConfig.SAVE_FILE_PATH);
        if (!fa.exists()) {
            fa.mkdirs();
        }

        // Only direct children are deleted. listFiles returns null on a read error, which the
        // check skips, and File.delete leaves non-empty subdirectories in place.
        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File fTemp : files) {
                fTemp.delete();
            }
        }
        File[] filesa = fa.listFiles();
        if (filesa != null && filesa.length > 0) {
            for (File fTemp : filesa) {
                fTemp.delete();
            }
        }
    }

    /**
     * 获取当前Application 对象
     *
     * @return
     */
    public static App getInstance() {
        if (app != null) {
            return app;
        }
        return null;
    }

    /**
     * 添加activity 到堆栈中
     */
    public void addActivity(Activity activity) {
        // The stack is created lazily when the first activity registers.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 移除activity 从堆栈中
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed from the stack before finish, so the stack no longer holds
            // it once it is finishing.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除所有的activity
     */
    public void finishAllActivity() {
        // Finish is requested for each non-null entry, and the stack is then emptied in one clear
        // call rather than entry by entry.
        int len = activityStack.size();
        for (int i = 0; i < len; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 获取activity堆栈大小
     *
     * @return
     */
    public int activitySize() {
        // Returns 0 when no activity has registered yet and the stack is still null.
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.size();
        } else {
            return 0;
        }
    }

    /**
     * 判断用户是否已经登录
     *
     * @param context
     * @param isToIntent true if jump to login activity
     * @return
     */
    public boolean isLogin(Context context, boolean isToIntent) {
        // Null user info means not logged in. With isToIntent true, the login screen is started
        // from the given context, and the method still returns false.
        if (LocalParameter.get().getUserInfo() == null) {
            if (isToIntent) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
            return false;
        }
        return true;
    }

    /**
     * 程序退出
     *
     * @param isLogout true if you want to logout
     */
    public void appExit(boolean isLogout) {
        // Any exception from deleting user info or finishing activities is swallowed, so the
        // caller gets no failure signal.
        try {
            if (isLogout) {
                LocalParameter.get().deletUserInfo();
            }
            finishAllActivity();
        } catch (Exception e) {

        }
    }
}
