/*
 * Covers the tips book. TestQuestionActivity fetches its menu from the test server behind a
 * loading dialog, keeps it in DB_data and passes it as the data extra to MenuItemActivity. That
 * screen's groups and rows lead to nested menus and to WebViewActivity articles. A finished
 * article page gets a script that reports image taps to the imagelistener bridge, which opens
 * ShowWebImageActivity. The last test drives that viewer's GestureImageView with synthetic touches
 * from touch and the main looper's clock.
 */
package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.common.DB_data;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.minovio.GestureImageView;
import com.minovio.GestureImageViewListener;
import com.minovio.ShowWebImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import server.AppServer;

public class TipsBookTest extends AppTestBase {

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Rows sit in numbered LinearLayout groups under linear_itemarea; dividers are children too,
     * so in a group of three rows the rows are at 0, 2 and 4.
     */
    private static TextView row(MenuItemActivity menu, int group, int child) {
        LinearLayout area = (LinearLayout) menu.findViewById(R.id.linear_itemarea);
        return (TextView) ((LinearLayout) area.getChildAt(group)).getChildAt(child);
    }

    @Test
    public void tipsBookMenusLeadToAnArticle() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The splash starts its next screen only once the question bank is ready.
        waitFor("question bank", () -> shadowOf(splash).getNextStartedActivity() != null);
        Intent intent = new Intent().putExtra("tag", 1).putExtra("bar_title", "科目一");
        TestQuestionActivity tq = launch(TestQuestionActivity.class, intent);
        // no answer: the dialog goes, nothing opens, the next tap asks again
        server.stop();
        tq.findViewById(R.id.button_jtbs).performClick();
        waitForToast(str(R.string.net_bad));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(tq).peekNextStartedActivity());
        // Port 0 picks a free port; the proxy property follows it so later requests reach the new
        // server.
        server = AppServer.start(0, new File("stubs/server/data"));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));

        tq.findViewById(R.id.button_jtbs).performClick();
        // The second tap shows a loading dialog that has closed by the time the menu screen is
        // started.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("menus", () -> shadowOf(tq).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        // The fetched menu is kept in DB_data.
        assertTrue(DB_data.getInstance(tq).getMenuinfo().contains("jtbz"));

        MenuItemActivity menu = next(tq, MenuItemActivity.class);
        assertEquals(str(R.string.jtbs), title(menu));
        LinearLayout area = (LinearLayout) menu.findViewById(R.id.linear_itemarea);
        assertEquals(2, area.getChildCount());
        assertEquals(5, ((LinearLayout) area.getChildAt(0)).getChildCount()); // 3 rows, 2 dividers
        assertEquals(3, ((LinearLayout) area.getChildAt(1)).getChildCount());
        assertEquals("扣分速记", row(menu, 0, 0).getText().toString());
        // Index 2 of the compound drawables is the right one, and the row has a drawable there.
        assertNotNull(row(menu, 0, 0).getCompoundDrawables()[2]);
        assertEquals("恶劣天气驾驶", row(menu, 1, 2).getText().toString());

        // Index 4 is the third row of the first group, after two dividers; it opens a deeper menu,
        // not an article.
        row(menu, 0, 4).performClick();
        MenuItemActivity deeper = next(menu, MenuItemActivity.class);
        assertEquals("交通标志", title(deeper));
        assertEquals("警告标志", row(deeper, 0, 0).getText().toString());
        row(deeper, 0, 0).performClick();
        // An article row opens WebViewActivity titled like the row, loading the article page by
        // its id.
        WebViewActivity web = next(deeper, WebViewActivity.class);
        assertEquals("警告标志", title(web));
        assertEquals("http://app-server.example/index.php?s=/Home/Guide/article_info/id/6",
                shadowOf((WebView) web.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());

        // Going back finishes the menu with the slide-out-right exit animation.
        deeper.onBackPressed();
        assertTrue(deeper.isFinishing());
        assertEquals(R.anim.transalte_out_right, shadowOf(deeper).getPendingTransitionExitAnimationResourceId());

        // the menu is kept: no server needed the second time
        server.stop();
        click(tq, R.id.button_jtbs);
        // No new dialog appears, since the latest is still the first loading dialog, and the menu
        // starts with the same data string.
        assertEquals(loading, ShadowDialog.getLatestDialog());
        assertEquals(menu.getIntent().getStringExtra("data"), shadowOf(tq).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void anItemPastTheTenthGroupOpensItsOwnPage() {
        // Eleven groups, each with one item whose url is u plus the group index, so the loop
        // writes u0 to u10.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            data.append(i == 0 ? "[" : ",").append("{\"id\":").append(i).append(",\"sublist\":[{\"id\":")
                    .append(i).append(",\"type\":0,\"title\":\"t\",\"url\":\"u").append(i).append("\"}]}");
        }
        MenuItemActivity menu = launch(MenuItemActivity.class, new Intent().putExtra("data", data + "]"));
        // Group index 10 is the eleventh group, past the tenth, and its row must still open its
        // own url.
        row(menu, 10, 0).performClick();
        assertEquals("u10", shadowOf(menu).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void articleImageOpensTheViewerWhereAFlingMovesItAndStops() throws Exception {
        String page = "http://app-server.example/index.php?s=/Home/Guide/article_info/id/6";
        WebViewActivity web = launch(WebViewActivity.class,
                new Intent().putExtra("title", "警告标志").putExtra("url", page));
        WebView wv = (WebView) web.findViewById(R.id.wv_news_detail);
        ShadowWebView sw = shadowOf(wv);
        assertEquals(page, sw.getLastLoadedUrl());
        // A finished page gets a javascript: url that hooks the page's images to
        // imagelistener.openImage.
        sw.getWebViewClient().onPageFinished(wv, page);
        assertTrue(sw.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(sw.getLastLoadedUrl().contains("imagelistener.openImage("));
        assertFalse(wv.getSettings().getBlockNetworkImage());

        // what a tap on the second image does: all image URLs, relative ones as the page wrote them
        ((WebViewActivity.JSobject) sw.getJavascriptInterface("imagelistener"))
                .openImage("/images/a1.png,http://app-server.example/images/a2.png", 1);
        // The relative first URL reaches the viewer made absolute with the page's host; the
        // absolute second one passes unchanged.
        ShowWebImageActivity viewer = next(web, ShowWebImageActivity.class);
        assertEquals("http://app-server.example/images/a1.png,http://app-server.example/images/a2.png",
                viewer.getIntent().getStringExtra("image_urls"));
        // The viewer's content view is the pager itself.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        waitFor("both images", () -> pager.getChildCount() == 2
                && ((GestureImageView) pager.getChildAt(0)).getDrawable() != null
                && ((GestureImageView) pager.getChildAt(1)).getDrawable() != null);
        assertEquals(1, pager.getCurrentItem());
        // Child order need not match page order, so the shown image is the child whose left edge
        // equals the scroll.
        GestureImageView image = (GestureImageView) pager.getChildAt(pager.getChildAt(0).getLeft() == pager.getScrollX() ? 0 : 1);
        assertEquals(100, image.getDrawable().getIntrinsicWidth());
        // The 100 px drawable is fitted to the view, so the starting scale is width / 100.
        float fit = image.getScale();
        assertEquals(image.getWidth() / 100f, fit, 0.01);

        final List<String> told = new ArrayList<>();
        // Each listener call is recorded as text, so tests can compare the last scale or position.
        image.setGestureImageViewListener(new GestureImageViewListener() {
            public void onScale(float scale) { told.add("scale " + scale); }
            public void onPosition(float x, float y) { told.add("at " + x + "," + y); }
            public void onTouch(float x, float y) { told.add("touch " + x + "," + y); }
        });
        // pinch far apart: the zoom stops at five times the fitting scale
        float cx = image.getImageX(), cy = image.getImageY();
        // Pointer 0 goes down 100 px left of the image centre, then pointer index 1 goes down 100
        // px right, a 200 px span.
        touch(image, 0, MotionEvent.ACTION_DOWN, cx - 100, cy);
        touch(image, 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 100, cy, cx + 100, cy);
        // The span grows to 300, 600, 1000 and 1600, up to 8 times the start, but the reported
        // scale stops at 5 times fit; the spread is symmetric, so the centre stays.
        for (int d : new int[]{150, 300, 500, 800}) {
            touch(image, 10 + d / 10, MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy);
        }
        assertEquals("scale " + fit * 5, told.get(told.size() - 1));
        assertEquals(cx, image.getImageX(), 0.01);
        // Both pointers lift, so the drag below starts with no gesture open.
        touch(image, 100, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 800, cy, cx + 800, cy);
        touch(image, 110, MotionEvent.ACTION_UP, cx - 800, cy);

        // drag 40 px, let go still moving
        told.clear();
        // Down at 100, moves to 120 and 140, then up at 160, 40 ms apart; the image follows the
        // two moves by 40 px, and the speed at release keeps it going.
        for (int i = 0; i < 4; i++) {
            touch(image, 1000 + 40 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    100 + 20 * i, 100 + 20 * i);
        }
        assertEquals("touch 100.0,100.0", told.get(0));
        float x0 = image.getImageX(), y0 = image.getImageY();
        assertEquals(cx + 40, x0, 0.01);
        assertEquals(told.get(told.size() - 1), "at " + x0 + "," + y0);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 100 ms later the image is still moving right and down.
        looper.idleFor(Duration.ofMillis(100));
        assertTrue(image.getImageX() > x0 && image.getImageY() > y0);
        looper.idleFor(Duration.ofSeconds(3));
        float x1 = image.getImageX(), y1 = image.getImageY();
        // After 3 s it has gone more than 50 px further, and the listener's last position is where
        // it stopped.
        assertTrue(x1 > x0 + 50 && y1 > y0 + 50);
        assertEquals(told.get(told.size() - 1), "at " + x1 + "," + y1);
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        // The image x is its centre, so the translation is x minus half the 100 px width times the
        // scale 5 × fit.
        assertEquals(x1 - 50 * fit * 5, m[Matrix.MTRANS_X], 0.01);
        int n = told.size();
        // Another second changes nothing and reports nothing: the movement has ended.
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(x1, image.getImageX(), 0);
        assertEquals(n, told.size());
    }

    /**
     * Builds one event from x,y pairs, one pointer per pair with ids from 0, down time now and
     * event time t ms later, from the touchscreen; an odd last value is ignored.
     */
    private static void touch(View v, long t, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + t, action, n, pp, pc, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
