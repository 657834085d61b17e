/*
 * Tests the mock exam screen MNZSSTActivity. open loads the question bank once, launches
 * TestQuestionActivity for subject tag 1 or 4 and clicks its mock exam button. The helpers read
 * the paper from the pager's adapter, answer the current question right or wrong by clicking
 * option views and the grade button, and read the dialog text and answer-sheet cell colours. The
 * tests cover the paper's make-up and time per subject, the scoring of a 50-question paper, the
 * paper being cut when time runs out, and the exit confirmation.
 */
package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.Main_ViewPagerAdapter;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.pojo.ST;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MockExamTest extends AppTestBase {

    /** Loads the bank through SplashActivity, then opens the exam from the subject's statistics screen. */
    private MNZSSTActivity open(int tag) {
        // A null subject 4 string means the bank is not in memory yet, so it is loaded only then.
        if (DB_data.getInstance(App.getInstance()).getSubj4() == null) {
            loadBank();
        }
        TestQuestionActivity subject = launch(TestQuestionActivity.class,
                new Intent().putExtra("tag", tag).putExtra("bar_title", "s"));
        click(subject, R.id.button_mnzsks);
        return next(subject, MNZSSTActivity.class);
    }

    private static ViewPager pager(MNZSSTActivity exam) {
        return (ViewPager) exam.findViewById(R.id.viewpager_st);
    }

    private static List<ST> paper(MNZSSTActivity exam) {
        return ((Main_ViewPagerAdapter) pager(exam).getAdapter()).getdata();
    }

    private static String timer(MNZSSTActivity exam) {
        return ((TextView) exam.findViewById(R.id.text_timer)).getText().toString();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    private static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** The colours of a shown answer-sheet cell: its number's, and its frame's (the current one is marked). */
    private static List<Integer> cell(MNZSSTActivity exam, int position) {
        GridView grid = (GridView) exam.findViewById(R.id.gridview_result);
        // The grid has children only for shown rows, so the position is offset by the first
        // visible one.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        Drawable frame = cell.getBackground();
        // A cell with no frame counts as colour 0, so unmarked cells compare as 0.
        return List.of(((ColorDrawable) cell.findViewById(R.id.tv_st_num).getBackground()).getColor(),
                frame == null ? 0 : ((ColorDrawable) frame).getColor());
    }

    private static int colour(int id) {
        return App.getInstance().getResources().getColor(id);
    }

    /** Ticks the options of the current question (the answer's letters, or one letter outside it) and grades. */
    private static void answer(MNZSSTActivity exam, boolean right) {
        int index = pager(exam).getCurrentItem();
        ST st = paper(exam).get(index);
        View page = pager(exam).findViewById(index);
        // Types above 1 use the demo21 to demo24 option views, the others demo1 to demo4.
        int[] ids = st.getType() > 1 ? new int[]{R.id.demo21, R.id.demo22, R.id.demo23, R.id.demo24}
                : new int[]{R.id.demo1, R.id.demo2, R.id.demo3, R.id.demo4};
        for (int i = 0; i < st.getOptions().size(); i++) {
            // Option i has letter 'A'+i; right clicks every option whose letter is in the answer,
            // while wrong clicks the first option outside it and stops. For answer "AC" with four
            // options, right clicks A and C and wrong clicks only B.
            if (st.getAnswer().contains("" + (char) ('A' + i)) == right) {
                page.findViewById(ids[i]).performClick();
                if (!right) break;
            }
        }
        // Choosing alone leaves state 0; grading sets 1 for right and 2 for wrong.
        assertEquals(0, st.getState());
        page.findViewById(R.id.button_collect).performClick();
        idleUntilTurned(exam);
        assertEquals(right ? 1 : 2, st.getState());
        if (!right) {
            // A wrong answer opens a dialog with the answer and the analysis, which must be closed
            // to go on.
            assertEquals(str(R.string.result2, st.getAnswer()) + "\n" + st.getAnalyse(), dialogText());
            dialogButton(R.id.btn_dialog_sure);
        }
    }

    /** Counts of 判断 (0), 单选 (1) and 多选 (2) in that order, no question twice, each reset. */
    private static void assertPaper(MNZSSTActivity exam, int[] counts, int minutes) {
        List<ST> sts = paper(exam);
        Set<Integer> ids = new HashSet<>();
        // at walks the paper in order, so the types must come in blocks of 0, then 1, then 2.
        int at = 0;
        int[] types = {0, 1, 2};
        for (int k = 0; k < 3; k++) {
            for (int n = 0; n < counts[k]; n++) {
                ST st = sts.get(at++);
                assertEquals(types[k], st.getType());
                assertEquals(0, st.getState());
                assertEquals("", st.getMyresult());
                // Set.add returns false on a repeated ID, failing the check.
                assertTrue(ids.add(st.getID()));
            }
        }
        assertEquals(counts[0] + counts[1] + counts[2], sts.size());
        // The answer sheet has one cell per question.
        assertEquals(sts.size(), ((GridView) exam.findViewById(R.id.gridview_result)).getAdapter().getCount());
        // less than a second has gone since the start: the first tick shows the full time or a second less
        String time = timer(exam);
        assertTrue(time, time.equals(str(R.string.kssj, minutes + ":00"))
                || time.equals(str(R.string.kssj, (minutes - 1) + ":59")));
    }

    @Test
    public void paperMakeUpForBothSubjects() {
        // Subject 1 gives 100 questions in 45 minutes; subject 4 gives 50 of all three types in 30
        // minutes.
        assertPaper(open(1), new int[]{40, 60, 0}, 45); // 40 判断, 60 单选
        assertPaper(open(4), new int[]{22, 22, 6}, 30);
    }

    @Test
    public void examAnsweredRightAndWrongToItsScore() {
        MNZSSTActivity exam = open(4);
        ViewPager pager = pager(exam);
        // Grading with nothing chosen shows a toast with a custom view, and the pager cannot move
        // past the ungraded question.
        pager.findViewById(0).findViewById(R.id.button_collect).performClick(); // nothing chosen
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(str(R.string.pleasecheckresult), toast.getText().toString());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // Picks option B when the answer is A and option A otherwise.
        int other = paper(exam).get(0).getAnswer().equals("A") ? R.id.demo2 : R.id.demo1;
        pager.findViewById(0).findViewById(other).performClick(); // changed to the right one below

        for (int i = 0; i < 50; i++) {
            // Every tenth question (i = 9, 19, ..., 49) is answered wrong, giving 45 right and 5
            // wrong; each grade moves the pager on, except after the last.
            answer(exam, i % 10 != 9);
            if (i < 49) {
                assertEquals(i + 1, pager.getCurrentItem());
            }
            if (i == 9) {
                // After question 9, cell 8 shows the right colour, cell 9 the wrong colour, and
                // cell 10 is undone with the orange frame of the current question.
                assertEquals(List.of(colour(R.color.rightcorlor), 0), cell(exam, 8));
                assertEquals(List.of(colour(R.color.wrongcorlor), 0), cell(exam, 9));
                assertEquals(List.of(colour(R.color.nodonecorlor), colour(R.color.orage)), cell(exam, 10));
            }
        }
        // The numbers 45, 5 and 0 add up to the 50 questions.
        assertEquals(str(R.string.ksjs, 90, 45, 5, 0), dialogText());
        dialogButton(R.id.btn_dialog_sure);
        exam.onBackPressed();
        assertTrue(exam.isFinishing());

        // the answers reach the bank; the next paper starts afresh
        waitFor("answers saved", () -> DB_data.getInstance(exam).getSubj4().contains("\"state\":2"));
        assertPaper(open(4), new int[]{22, 22, 6}, 30);
    }

    @Test
    public void timeUpCutsThePaperAndScores() {
        MNZSSTActivity exam = open(1);
        answer(exam, true);
        answer(exam, false);
        // After 44 minutes no dialog shows; at 45 the timer reads 00:00 and the time-up prompt
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(44));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(str(R.string.kssj, "00:00"), timer(exam));
        assertEquals(str(R.string.ks_prompt), dialogText());
        dialogButton(R.id.btn_dialog_sure);
        // After the prompt the pager holds 3 questions, while the result numbers 1, 1 and 98 add
        // up to the full 100.
        assertEquals(3, pager(exam).getAdapter().getCount());
        assertEquals(str(R.string.ksjs, 1, 1, 1, 98), dialogText());
        click(exam, R.id.btn_back);
        assertTrue(exam.isFinishing());
    }

    @Test
    public void leavingAsksFirst() {
        MNZSSTActivity exam = open(4);
        exam.onBackPressed();
        assertEquals(str(R.string.ks_exit_promt), dialogText());
        // Cancel keeps the exam open, and btn_back asks the same question as the back key.
        dialogButton(R.id.btn_dialog_cancel);
        assertFalse(exam.isFinishing());
        click(exam, R.id.btn_back);
        assertEquals(str(R.string.ks_exit_promt), dialogText());
        dialogButton(R.id.btn_dialog_sure);
        assertTrue(exam.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(str(R.string.ks_exit_promt), dialogText()); // the timer stopped: no time-up on the left screen
    }
}
