/*
 * Drives the start-up screens: the first test counts subject 1 and subject 4 questions in the
 * server's question file, launches SplashActivity, waits for the download toasts and the bank
 * saved in shared preferences, steps through the three-page guide to MainActivity, then relaunches
 * the splash with the DB_data singleton cleared to check that the saved bank is reused with no
 * toasts. The second test points the HTTP proxy port at a port with no listener and checks that
 * the splash stays open and nothing is saved. The helpers turn the server file into expected
 * counts and compare them with DB_data's lists.
 */
package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.pojo.ST;
import com.beltevan.ijiaolian_client.tools.ShareUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class LaunchTest extends AppTestBase {
    /**
     * Mode 0 is Context.MODE_PRIVATE; the tests read the saved bank from the files named
     * db_subject1 and db_subject4.
     */
    private static SharedPreferences prefs(String name) {
        return App.getInstance().getSharedPreferences(name, 0);
    }

    /** Questions of the given subject in the server's bank. */
    private static int count(List<Object> chapters, int subject) {
        int n = 0;
        // Each chapter carries a "type" subject number and a "list" of questions, and chapters of
        // another subject add 0; chapters {type 1, 3 items}, {type 4, 2 items}, {type 1, 5 items}
        // give 8 for subject 1 and 2 for subject 4.
        for (Object c : chapters) {
            n += ((JSONObject) c).getIntValue("type") == subject ? ((JSONObject) c).getJSONArray("list").size() : 0;
        }
        return n;
    }

    private static void assertBank(int n1, int n4) {
        DB_data db = DB_data.getInstance(App.getInstance());
        assertEquals(n1, db.getSubList1().size());
        assertEquals(n4, db.getSubList4().size());
        // Only subject 1 has a stored total to check, and it must equal its list size.
        assertEquals(n1, db.getSubject1_total());
        // Every loaded question must carry the subject of the list holding it, so a bank mixed
        // across subjects fails here.
        for (ST st : db.getSubList1()) assertEquals(1, st.getSubject());
        for (ST st : db.getSubList4()) assertEquals(4, st.getSubject());
    }

    /**
     * Walks only the pager's attached children, which ViewPager keeps around the current item, so
     * this counts the visible enter buttons among those pages and not among all three.
     */
    private static int visibleEnterButtons(ViewPager pager) {
        int n = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            n += pager.getChildAt(i).findViewById(R.id.btn_enter).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void firstLaunchDownloadsTheBankAndGuidesThenTheNextGoesStraightToMain() throws Exception {
        // Reads the same JSON the server serves, so the expected counts follow the data instead of
        // fixed numbers; the chapters sit under "zhangjie".
        List<Object> chapters = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/questions.json")),
                "UTF-8")).getJSONArray("zhangjie");
        int n1 = count(chapters, 1), n4 = count(chapters, 4);

        SplashActivity splash = launch(SplashActivity.class, null);
        // The update toast is awaited first, and the download toast must already have been shown
        // by then.
        waitForToast(str(R.string.tip_update_exam));
        assertTrue(ShadowToast.showedToast(str(R.string.tip_down_exam)));
        waitFor("redirect", splash::isFinishing);
        // Both strings are polled because the bank may be written after the redirect; the empty
        // default means not saved yet.
        waitFor("saved bank", () -> !prefs("db_subject1").getString("questions", "").isEmpty()
                && !prefs("db_subject4").getString("questions", "").isEmpty());
        assertBank(n1, n4);
        // Gson parses the stored JSON into a raw List, so only its length is compared.
        assertEquals(n4, new Gson().fromJson(prefs("db_subject4").getString("questions", ""), List.class).size());
        assertEquals(n1, new Gson().fromJson(prefs("db_subject1").getString("questions", ""), List.class).size());
        // ShareUtils keeps the chapter list as a JSON string under "zhangjie", and its length must
        // match the server's chapter count.
        assertEquals(chapters.size(), JSON.parseArray(ShareUtils.getInstance().getString("zhangjie")).size());

        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_default);
        assertEquals(3, pager.getAdapter().getCount());
        // No enter button shows on the first page; after a jump to index 2, the last of three,
        // with no animation and an idle main looper to handle the page change, exactly one shows.
        assertEquals(0, visibleEnterButtons(pager));
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, visibleEnterButtons(pager));
        // versionName is absent until the guide is finished; clicking enter stores "1.0" and
        // finishes the guide.
        assertNull(ShareUtils.getInstance().getString("versionName"));
        // Clicks only the visible button, since which attached child holds the last page is not
        // fixed.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.btn_enter);
            if (enter.getVisibility() == View.VISIBLE) enter.performClick();
        }
        assertEquals("1.0", ShareUtils.getInstance().getString("versionName"));
        assertTrue(guide.isFinishing());
        MainActivity main = next(guide, MainActivity.class);
        assertEquals(str(R.string.i_xueche), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // The home tab starts selected, so its label carries the orange colour.
        assertEquals(main.getResources().getColor(R.color.orage), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());

        // Next launch: a fresh process reads the saved bank, downloads nothing and, once shown, opens MainActivity when
        // the 2 s fade ends (Robolectric draws its frames, moving the clock, as the looper idles).
        DB_data.instance = null;
        // Clearing the toast count makes the final check cover only the second launch.
        ShadowToast.reset();
        long start = SystemClock.uptimeMillis();
        // Built by hand instead of launched so visible() can be called as a separate step; until
        // then no activity has been started, which shows the redirect waits for the fade and not
        // for create.
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        assertBank(n1, n4);
        assertNull(shadowOf(again.get()).peekNextStartedActivity());
        again.visible();
        // The frames drawn by visible() move the clock, which must be at least 2000 ms past the
        // start.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        next(again.get(), MainActivity.class);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedDownloadKeepsTheSplashAndSavesNothing() throws Exception {
        // Binding port 0 picks a free port, and closing the socket in try-with-resources leaves it
        // with no listener, so connections there are refused.
        int dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        // Setting http.proxyPort sends the app's HTTP requests to the dead port.
        System.setProperty("http.proxyPort", String.valueOf(dead));
        SplashActivity splash = launch(SplashActivity.class, null);
        waitForToast(str(R.string.net_bad));
        assertTrue(ShadowToast.showedToast(str(R.string.tip_down_exam)));
        // A failed download leaves the splash open and starts no activity.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Neither the bank nor the chapter list is saved on failure.
        assertEquals("", prefs("db_subject4").getString("questions", ""));
        assertNull(ShareUtils.getInstance().getString("zhangjie"));
    }
}
