/*
 * Walks the theory practice screens per subject. TestQuestionActivity shows the statistics and
 * opens STActivity pages for random, sequential, favourite, wrong-answer and chapter practice.
 * Answers are tapped on the current ViewPager page, and their effect is read back from the
 * subject's shared preferences, where saved finds a question by ID in the stored JSON list. The
 * waits below check that state 1 follows a right answer and 2 a wrong one, and that favourited is
 * 1 or 0. startApp drops the DB_data singleton so a test can also check what survives a restart.
 */
package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.pojo.ChartProp;
import com.beltevan.ijiaolian_client.pojo.ST;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class TheoryPracticeTest extends AppTestBase {

    /** (Re)starts the app: the bank is downloaded once, then read back from what was saved. */
    private static void startApp() {
        // Clearing the static instance makes the next use build it anew, as a new process would.
        DB_data.instance = null;
        loadBank();
    }

    /** The question as saved in the subject's preferences. */
    private static ST saved(int tag, int id) {
        // Each subject tag has its own preferences with the whole bank as one JSON list under
        // questions; the search is linear and gives null for an unknown ID.
        String s = App.getInstance().getSharedPreferences("db_subject" + tag, 0).getString("questions", "");
        for (ST st : new Gson().<List<ST>>fromJson(s, new TypeToken<List<ST>>() {}.getType())) if (st.getID() == id) return st;
        return null;
    }

    private static ActivityController<TestQuestionActivity> stats(Intent intent) {
        // setup runs create, start and resume; the controller is returned so a test can pause and
        // resume the screen to refresh its numbers.
        return Robolectric.buildActivity(TestQuestionActivity.class, intent).setup();
    }

    private static ViewPager pager(STActivity st) {
        return (ViewPager) st.findViewById(R.id.viewpager_st);
    }

    private static View page(STActivity st) {
        // Each page view carries its position as its id, so the current item finds the page shown.
        return pager(st).findViewById(pager(st).getCurrentItem());
    }

    /**
     * Clicks the ids on the current page in the given order, then lets the delayed page turn run.
     */
    private static void tap(STActivity st, int... ids) {
        View p = page(st);
        for (int id : ids) p.findViewById(id).performClick();
        idleUntilTurned(st); // a right answer moves on after 500 ms
    }

    private static void assertStats(TestQuestionActivity a, String... shown) {
        // The ids are read in this order: answered, share of the bank, right, right share of
        // answered, wrong, wrong share.
        View v = a.findViewById(R.id.percenround).getRootView();
        int[] ids = {R.id.text_writeAlready, R.id.text_percentoftaltol, R.id.text_totalrightNum,
                R.id.text_percenofRight, R.id.text_totalwrongNum, R.id.text_percenofWrong};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(v, ids[i]));
    }

    @Test
    public void practiceRoundFeedsStatisticsWrongAnswersAndFavourites() {
        startApp();
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.v_theory_learn_car);
        ChooseSubjectActivity choose = next(main, ChooseSubjectActivity.class);
        click(choose, R.id.btn_subject_one);
        ActivityController<TestQuestionActivity> c = stats(shadowOf(choose).getNextStartedActivity());
        TestQuestionActivity stats = c.get();
        assertEquals(str(R.string.subject_one), text(stats.getWindow().getDecorView(), R.id.tv_title));
        // A fresh subject shows zeros everywhere.
        assertStats(stats, "0", "0.00%", "0", "0.00%", "0", "0.00%");

        click(stats, R.id.button_sj);
        // Random practice pages 100 questions, and sequential pages the whole bank of 121.
        assertEquals(100, pager(next(stats, STActivity.class)).getAdapter().getCount());

        click(stats, R.id.button_sx);
        STActivity st = next(stats, STActivity.class);
        assertEquals(121, pager(st).getAdapter().getCount());
        tap(st, R.id.demo1); // 1. answer A: right, moves on
        assertEquals(1, pager(st).getCurrentItem());
        tap(st, R.id.demo2); // 2. answer A: wrong
        assertEquals(str(R.string.result2, "A"), text(page(st), R.id.text_result));
        tap(st, R.id.button_next);
        tap(st, R.id.button_collect); // 3. collected
        assertEquals(str(R.string.cancel_collect), text(page(st), R.id.button_collect));
        // In subject 1 the IDs follow page order from 1: question 1 was right, 2 wrong and 3
        // collected.
        waitFor("saved", () -> saved(1, 1).getState() == 1 && saved(1, 2).getState() == 2
                && saved(1, 3).getFavourited() == 1);
        st.finish();
        c.pause().resume();
        // 2 answered of 121 is 1.65%, and 1 right of 2 answered is 50.00%, the same for wrong.
        assertStats(stats, "2", "1.65%", "1", "50.00%", "1", "50.00%");
        // In the ring's private charts list, entry 1 is the wrong share, 1/121 in wrongcorlor, and
        // entry 2 the unanswered 119/121.
        List<ChartProp> ring = ReflectionHelpers.getField(stats.findViewById(R.id.percenround), "charts");
        assertEquals(R.color.wrongcorlor, ring.get(1).getColor());
        assertEquals(1 / 121f, ring.get(1).getPercent(), 1e-6);
        assertEquals(119 / 121f, ring.get(2).getPercent(), 1e-6);

        startApp(); // kept through a restart
        // After the restart the numbers come from the saved bank.
        c = stats(new Intent().putExtra("tag", 1));
        stats = c.get();
        assertStats(stats, "2", "1.65%", "1", "50.00%", "1", "50.00%");
        click(stats, R.id.button_wdsc);
        st = next(stats, STActivity.class);
        // Favourites practice holds only question 3, numbered 1 on its page; uncollecting it saves
        // favourited 0.
        assertEquals(1, pager(st).getAdapter().getCount());
        assertEquals("1." + saved(1, 3).getTitle(), text(page(st), R.id.text_stinfo));
        assertEquals(str(R.string.cancel_collect), text(page(st), R.id.button_collect));
        tap(st, R.id.button_collect);
        assertEquals(str(R.string.collect), text(page(st), R.id.button_collect));
        waitFor("saved", () -> saved(1, 3).getFavourited() == 0);

        click(stats, R.id.button_ct);
        st = next(stats, STActivity.class);
        // Wrong-answer practice holds only question 2; answering it right saves state 1, leaving 2
        // right of 2, 100.00%, and no wrong.
        assertEquals(1, pager(st).getAdapter().getCount());
        assertEquals("1." + saved(1, 2).getTitle(), text(page(st), R.id.text_stinfo));
        tap(st, R.id.demo1); // right this time: no longer wrong
        waitFor("saved", () -> saved(1, 2).getState() == 1);
        c.pause().resume();
        assertStats(stats, "2", "1.65%", "2", "100.00%", "0", "0.00%");
    }

    @Test
    public void chapterPracticeListsTheSubjectsChapters() {
        startApp();
        // Subject tag 4 fetches its chapters after button_zj; earlier starts are cleared so the
        // wait sees only the new one.
        ActivityController<TestQuestionActivity> c = stats(new Intent().putExtra("tag", 4));
        shadowOf(c.get()).clearNextStartedActivities();
        click(c.get(), R.id.button_zj);
        waitFor("chapters", () -> shadowOf(c.get()).peekNextStartedActivity() != null);
        MenuItemActivity menu = next(c.get(), MenuItemActivity.class);
        ViewGroup list = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.linear_itemarea)).getChildAt(0);
        assertEquals(5, list.getChildCount()); // chapters 5, 6, 7 and two lines
        assertEquals("安全行车常识", ((TextView) list.getChildAt(0)).getText().toString());
        click(c.get(), R.id.button_zj); // cached under "zj"
        next(c.get(), MenuItemActivity.class);

        // The first chapter opens 20 questions, starting with ID 122.
        list.getChildAt(0).performClick();
        STActivity st = next(menu, STActivity.class);
        assertEquals(20, pager(st).getAdapter().getCount());
        assertEquals("1." + saved(4, 122).getTitle(), text(page(st), R.id.text_stinfo));
        pager(st).setCurrentItem(10); // question 132 has a picture
        ImageView image = (ImageView) page(st).findViewById(R.id.imageview_pic);
        // The picture loads later; the loaded bitmap is 64 px wide.
        waitFor("picture", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
    }

    @Test
    public void gradingRules() {
        startApp();
        // STActivity opens directly on a tag 4 chapter whose page 0 is question 122, so page n is
        // question 122 + n.
        STActivity st = launch(STActivity.class, new Intent(App.getInstance(), STActivity.class)
                .putExtra("data", 24).putExtra("tag", 4).putExtra("param_name", 5));
        tap(st, R.id.button_scanresult); // revealed: wrong
        assertEquals(str(R.string.result2, "A"), text(page(st), R.id.text_result));

        // Page 9 is question 131.
        pager(st).setCurrentItem(9); // single choice, answer C
        tap(st, R.id.demo1);
        assertEquals(str(R.string.result2, "C"), text(page(st), R.id.text_result));
        tap(st, R.id.demo3); // right now, but the first answer is kept
        assertEquals(str(R.string.result1), text(pager(st).findViewById(9), R.id.text_result));

        // Page 17 is question 139; next with nothing ticked only toasts and keeps the result area
        // hidden.
        pager(st).setCurrentItem(17); // multiple choice, answer ACD
        tap(st, R.id.button_next);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(str(R.string.pleasecheckresult), text(toast, R.id.message));
        assertEquals(View.GONE, page(st).findViewById(R.id.linear_resultarea).getVisibility());
        // All four ticked against ACD counts as wrong.
        tap(st, R.id.demo21, R.id.demo22, R.id.demo23, R.id.demo24, R.id.button_next); // one extra pick
        assertEquals(str(R.string.result2, "ACD"), text(page(st), R.id.text_result));
        // Page 18 is question 140.
        pager(st).setCurrentItem(18);
        tap(st, R.id.demo21, R.id.button_next); // answer ABC, only A
        assertEquals(str(R.string.result2, "ABC"), text(page(st), R.id.text_result));
        tap(st, R.id.demo22, R.id.demo23, R.id.button_next); // A stays ticked: ABC
        assertEquals(str(R.string.result1), text(pager(st).findViewById(18), R.id.text_result));
        // Each first answer was wrong, and each stays saved as state 2 despite the later right
        // tries.
        waitFor("saved", () -> saved(4, 122).getState() == 2 && saved(4, 131).getState() == 2
                && saved(4, 139).getState() == 2 && saved(4, 140).getState() == 2);
    }
}
