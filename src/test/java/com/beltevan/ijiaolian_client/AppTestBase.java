package com.beltevan.ijiaolian_client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.common.FinalVarible;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.ui.SplashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.AppServer;

/** Test support: the stand-in server behind the JVM proxy, fresh singletons, and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.ShadowTextToast.class)
public abstract class AppTestBase {
    /** Before target 30 a text toast has the system's view (ToastView takes its background). */
    @Implements(Toast.class)
    public static class ShadowTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout view = new LinearLayout(context);
            view.setBackgroundColor(0xCC333333);
            toast.setView(view);
            return toast;
        }
    }

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0, new File("stubs/server/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Singletons and paths outlive the test's application: the next test starts from scratch. */
    @After
    public void resetSingletons() throws Exception {
        server.stop();
        // The question pages init the image loader with this test's app: the next test inits it anew.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
        for (String[] f : new String[][]{{"com.beltevan.ijiaolian_client.common.DB_data", "instance"},
                {"com.beltevan.ijiaolian_client.tools.ShareUtils", "instance"},
                {"com.beltevan.ijiaolian_client.http.HttpService", "service"},
                {"com.beltevan.ijiaolian_client.tools.ImgUtils", "imgUtils"},
                {"com.beltevan.ijiaolian_client.App", "activityStack"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        PathConfig.TEMP_FILE_PATH = "/ixueche/temp/";
        PathConfig.SAVE_FILE_PATH = "/ixueche/pics/";
    }

    /** Runs the main looper until the condition holds (background threads post their results there). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String str(int id, Object... args) {
        return App.getInstance().getString(id, args);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(type, intent);
    }

    /** Launches the splash and waits until both subjects' banks are in DB_data (downloaded or read back). */
    protected static void loadBank() {
        launch(SplashActivity.class, null);
        waitFor("question bank", () -> DB_data.getInstance(App.getInstance()).getSubj1() != null
                && DB_data.getInstance(App.getInstance()).getSubj4() != null);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a question screen's page turn (WAIT_FRESH, then FRESH) has run. */
    protected static void idleUntilTurned(Activity questions) {
        Handler pages = ReflectionHelpers.getField(ReflectionHelpers.getField(questions, "adapter"), "handler");
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (pages.hasMessages(FinalVarible.FRESH) || pages.hasMessages(FinalVarible.WAIT_FRESH));
    }
}
