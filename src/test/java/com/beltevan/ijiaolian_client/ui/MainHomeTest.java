/*
 * Checks MainActivity's tab bar, header popup and back key, the home fragment's coach grids,
 * banner carousel and links, the teacher list's pull-to-refresh paging, and the sign-up path to
 * product details. Data arrives from the test server asynchronously, so the tests poll with
 * waitFor, while banners and scrolling are moved by idling the main looper for set durations. res
 * reads the resource an ImageView's drawable came from, so icons and stars are compared by
 * resource id.
 */
package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import java.time.Duration;

public class MainHomeTest extends AppTestBase {
    /**
     * Uses Robolectric's drawable shadow to get the resource id the view's drawable was created
     * from.
     */
    private static int res(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks a tab, then checks the title, the orange label colour and the selected icon.
     */
    private static void tab(MainActivity m, int ll, int title, int tv, int iv, int icon) {
        click(m, ll);
        assertEquals(str(title), text(m, R.id.tv_title));
        assertEquals(m.getResources().getColor(R.color.orage), ((TextView) m.findViewById(tv)).getCurrentTextColor());
        assertEquals(icon, res(m.findViewById(iv)));
    }

    @Test
    public void tabsAndPopup() {
        MainActivity m = launch(MainActivity.class, null);
        assertEquals(str(R.string.i_xueche), text(m, R.id.tv_title));
        assertEquals(R.drawable.index_selected, res(m.findViewById(R.id.iv_home)));
        assertEquals(R.drawable.icon_msg, res(m.findViewById(R.id.iv_img)));
        click(m, R.id.btn_right);
        // The right header button on home only toasts.
        assertEquals("消息中心", ShadowToast.getTextOfLatestToast());

        tab(m, R.id.ll_my_teacher, R.string.my_teacher, R.id.tv_my_teacher, R.id.iv_my_teacher, R.drawable.my_teacher_selected);
        // The right header area hides on other tabs and shows again on home.
        assertEquals(View.INVISIBLE, m.findViewById(R.id.fl_right).getVisibility());
        assertEquals(R.drawable.index, res(m.findViewById(R.id.iv_home)));
        assertEquals(m.getResources().getColor(R.color.textColor), ((TextView) m.findViewById(R.id.tv_home)).getCurrentTextColor());
        tab(m, R.id.ll_my_order, R.string.my_order, R.id.tv_my_order, R.id.iv_my_order, R.drawable.my_order_selected);
        // Without a login the "my" tab only requests a login with MY_CLICK, leaving the title on
        // the previous tab.
        click(m, R.id.ll_my);
        assertEquals(MainActivity.MY_CLICK, shadowOf(m).getNextStartedActivityForResult().requestCode);
        assertEquals(str(R.string.my_order), text(m, R.id.tv_title));
        tab(m, R.id.ll_home, R.string.i_xueche, R.id.tv_home, R.id.iv_home, R.drawable.index_selected);
        assertEquals(View.VISIBLE, m.findViewById(R.id.fl_right).getVisibility());

        View add = m.findViewById(R.id.btn_add);
        click(m, R.id.btn_add);
        PopupWindow pop = shadowOf(m.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The add button's background changes while the popup shows, and v_back in the popup
        // closes it and restores the background.
        assertEquals(R.drawable.btn_corss_click, shadowOf(add.getBackground()).getCreatedFromResId());
        pop.getContentView().findViewById(R.id.v_back).performClick();
        assertFalse(pop.isShowing());
        assertEquals(R.drawable.btn_corss, shadowOf(add.getBackground()).getCreatedFromResId());

        // The first back press returns false, shows the exit toast and does not finish.
        assertFalse(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(str(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
    }

    @Test
    public void recreatedMainShowsOneHome() {
        ActivityController<MainActivity> c;
        synchronized (server) { // the first home's replies come after it is gone
            // setup() builds the activity and recreate() destroys and rebuilds it while the
            // server's lock is held.
            c = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        }
        ViewGroup choice = (ViewGroup) c.get().findViewById(R.id.gv_choicest);
        waitFor("coaches", () -> choice.getChildCount() == 6);
        // frame_content must hold a single child, so the first instance's fragment is not added a
        // second time.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.frame_content)).getChildCount());
    }

    private static void banner(ViewFlow flow, long ms, String url) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        assertEquals(url, flow.getChildAt(3).getTag(R.id.tag));
    }

    @Test
    public void homeListsBannersAndLinks() {
        MainActivity m = launch(MainActivity.class, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        ViewGroup choice = (ViewGroup) m.findViewById(R.id.gv_choicest), hot = (ViewGroup) m.findViewById(R.id.gv_hotest);
        // Each grid holds six coaches once both replies arrive, and the loading dialog is closed
        // by then.
        waitFor("coaches", () -> choice.getChildCount() == 6 && hot.getChildCount() == 6);
        assertFalse(loading.isShowing());
        View c = choice.getChildAt(0), h = hot.getChildAt(0);
        assertEquals("张建国", text(c, R.id.tv_name));
        assertEquals(str(R.string.order_num, "128"), text(c, R.id.tv_order_num));
        ImageView av = (ImageView) c.findViewById(R.id.iv_photo);
        // The first coach's avatar is replaced by one loaded from the server, while the hot coach
        // keeps the default.
        waitFor("avatar from the server", () -> av.getDrawable() != null && res(av) != R.drawable.default_avatar);
        assertEquals("王海涛", text(h, R.id.tv_name));
        assertEquals(R.drawable.default_avatar, res(h.findViewById(R.id.iv_photo)));
        ViewGroup stars = (ViewGroup) h.findViewById(R.id.custom_ratingbar);
        // The third star is on and the fourth off.
        assertEquals(R.drawable.star_on, res(stars.getChildAt(2)));
        assertEquals(R.drawable.star_off, res(stars.getChildAt(3)));

        // the current banner is child 3 (three built on each side); the timer moves on every 4 s
        ViewFlow flow = (ViewFlow) m.findViewById(R.id.viewflow);
        // Three banners make up the carousel.
        assertEquals(3, flow.getViewsCount());
        String url = "http://app-server.example/index.php?s=/Home/Guide/article_info/id/";
        // Trace: at 0 ms banner 1 shows; 4.4 s moves it once to 2; 9 s on another tab leaves it at
        // 2, so the timer stops while home is hidden; back on home, 4.4 s moves it to 8.
        banner(flow, 0, url + 1);
        banner(flow, 4400, url + 2);
        click(m, R.id.ll_my_teacher);
        banner(flow, 9000, url + 2);
        click(m, R.id.ll_home);
        banner(flow, 4400, url + 8);
        // Clicking the current banner passes its tagged URL to WebViewActivity.
        flow.getChildAt(3).performClick();
        assertEquals(url + 8, shadowOf(m).peekNextStartedActivity().getStringExtra("url"));
        assertEquals("详细信息", text(next(m, WebViewActivity.class), R.id.tv_title));

        click(m, R.id.tv_hotest_more);
        // "More" on the hot grid starts the list with flag 2, while the choicest "more" opens it
        // with the choicest title.
        assertEquals(2, shadowOf(m).getNextStartedActivity().getIntExtra("flag", 0));
        click(m, R.id.v_theory_learn_car);
        next(m, ChooseSubjectActivity.class);
        click(m, R.id.tv_choicest_more);
        TeacherListActivity list = next(m, TeacherListActivity.class);
        assertEquals(str(R.string.choicest), text(list, R.id.tv_title));
        // The grid is child 1 of the pull-to-refresh container, between the header (child 0) and
        // the footer (child 2).
        AdapterView<Adapter> grid = (AdapterView<Adapter>) ((ViewGroup) list.findViewById(R.id.gv_teacher_list)).getChildAt(1);
        waitFor("choicest", () -> grid.getAdapter().getCount() == 6);
        assertEquals("张建国", ((JSONObject) grid.getAdapter().getItem(0)).getString("player_name"));
    }

    private static void pull(View v, int fromY, int toY) {
        // Down and up at x 100, 100 ms apart; dragging up (300 to 100) loads the next page, and
        // dragging down (50 to 250) refreshes.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Scrolls the grid to its first or last coach, where a pull down or up starts. */
    private static void scroll(AdapterView<Adapter> grid, int position) {
        // After setSelection, 100 ms of idling lets the grid lay out at the new position.
        grid.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void first(AdapterView<Adapter> grid, String name, int count) {
        // Waits until both the count and the first coach's name match.
        waitFor(name, () -> grid.getAdapter().getCount() == count && name.equals(((JSONObject) grid.getAdapter().getItem(0)).getString("player_name")));
    }

    @Test
    public void teacherListPaging() {
        Intent i = new Intent().putExtra("flag", 2).putExtra("title", "热门教练");
        TeacherListActivity a = launch(TeacherListActivity.class, i);
        ViewGroup ptr = (ViewGroup) a.findViewById(R.id.gv_teacher_list);
        AdapterView<Adapter> grid = (AdapterView<Adapter>) ptr.getChildAt(1);
        View header = ptr.getChildAt(0), footer = ptr.getChildAt(2);
        // Trace: the first page has 6; a pull up shows the footer and adds 6 below for 12; from
        // the bottom, another pull adds 1 for 13; the next pull gets an empty page, hides the
        // footer and keeps 13; a pull down at the top reloads only the first page, back to 6.
        first(grid, "王海涛", 6);
        pull(ptr, 300, 100);
        assertEquals(View.VISIBLE, footer.getVisibility());
        first(grid, "王海涛", 12); // each page is added below
        assertEquals("周平", ((JSONObject) grid.getAdapter().getItem(6)).getString("player_name"));
        scroll(grid, 11);
        pull(ptr, 300, 100);
        first(grid, "王海涛", 13);
        assertEquals("黄伟", ((JSONObject) grid.getAdapter().getItem(12)).getString("player_name"));
        scroll(grid, 12);
        pull(ptr, 300, 100);
        waitFor("empty page", () -> footer.getVisibility() == View.GONE);
        first(grid, "王海涛", 13);
        scroll(grid, 0);
        pull(ptr, 50, 250);
        first(grid, "王海涛", 6);

        // With the server stopped, a refresh fails with net_bad and the header is hidden; the next
        // pull shows the header again.
        server.stop();
        pull(ptr, 50, 250);
        waitForToast(str(R.string.net_bad));
        assertEquals(View.GONE, header.getVisibility());
        pull(ptr, 50, 250);
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void signUpNeedsLoginThenProductDetail() {
        MainActivity m = launch(MainActivity.class, null);
        click(m, R.id.v_sign_to);
        LoginActivity login = next(m, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Logs in first so that the second sign-up click opens the product list.
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        click(m, R.id.v_sign_to);
        SignDriveListActivity s = next(m, SignDriveListActivity.class);
        assertEquals(str(R.string.sign_to_learn_car), text(s, R.id.tv_title));
        assertEquals(str(R.string.near_coach), text(s, R.id.btn_right));
        ViewGroup lv = (ViewGroup) s.findViewById(R.id.lv_list);
        // The list holds three children once products arrive; the assertions read child 1.
        waitFor("products", () -> lv.getChildCount() == 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("C2自动挡班", text(lv.getChildAt(1), R.id.tv_pro_title));
        assertEquals("小型自动挡汽车，周末可约", text(lv.getChildAt(1), R.id.tv_pro_desc));

        lv.getChildAt(1).performClick();
        // Clicking the item passes its productId, "2", to the detail screen.
        assertEquals("2", shadowOf(s).peekNextStartedActivity().getStringExtra("productId"));
        ProductDetailActivity d = next(s, ProductDetailActivity.class);
        assertEquals(str(R.string.product_detail), text(d, R.id.tv_title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor("detail", () -> !dialog.isShowing());
        // A detail that loads closes the dialog and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Id 9 makes the server answer with a not-found toast, and the dialog still closes.
        launch(ProductDetailActivity.class, new Intent().putExtra("productId", "9"));
        waitForToast("商品不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
