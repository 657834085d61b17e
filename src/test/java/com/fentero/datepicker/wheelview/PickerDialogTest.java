/*
 * Robolectric checks for the picker dialogs. Each test shows a dialog from a plain activity, takes
 * its WheelView columns by id once the main looper is idle, and moves them by synthetic touch
 * drags or by setCurrentItem. It then clicks the sure button and compares the string its listener
 * built. Both listeners write into the shared result field, which sure() returns right after the
 * click. Tests that depend on the hour shift the default time zone with at(), and the @After
 * method puts the saved zone back.
 */
package com.fentero.datepicker.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.base.library.R;
import com.beltevan.ijiaolian_client.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Each picker opened from a plain activity, wheels turned by touch and setCurrentItem, read back through sure. */
@Config(qualifiers = "w360dp-h640dp")
public class PickerDialogTest extends AppTestBase {
    /**
     * The zone in place when the test instance is built; at() replaces the default, and restoring
     * this one keeps a shifted clock from reaching later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * JUnit builds a new instance per test, so each test gets its own activity, already taken
     * through setup to the resumed state.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private Dialog dialog;
    private String result;
    /**
     * Date-style pickers report here: result becomes the now flag, a space, then the text, which
     * tests compare with strings built by today().
     */
    private final DatePickerSureListener sure = new DatePickerSureListener() {
        @Override
        public void onSureClick(boolean now, String text, View v) {
            result = now + " " + text;
        }
    };
    private final Range range = new Range();

    /**
     * One class serves both dialogs' listener interfaces, since both declare the same three-string
     * method; result becomes start|end|range.
     */
    private class Range implements StartEndTimePickerDialog.onStartEndTimeClickLinstner, SaleTimePickerDialog.onStartEndTimeClickLinstner {
        @Override
        public void onSureClick(String start, String end, String range) {
            result = start + "|" + end + "|" + range;
        }
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Local time reads hour:minute:00 now, through the default zone (Robolectric's clock doesn't move Date). */
    private static void at(int hour, int minute) {
        // The offset is the wanted time of day minus the current UTC time of day, wrapped into one
        // day. E.g. at 08:00:00 UTC, at(9, 23) gives (33780000 − 28800000 + 86400000) % 86400000 =
        // 4980000 ms, a zone of UTC+1:23. The added day keeps the sum positive, and the result
        // stays below a day, so the int cast cannot overflow.
        long day = 86400000, now = System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) (((hour * 60 + minute) * 60000L - now % day + day) % day), "T"));
    }

    /**
     * Uses the default zone, so after at() it gives the shifted local date; Calendar.add carries
     * over month and year ends.
     */
    private static String today(String pattern, int addDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, addDays);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * Month is 1-based here and turned into Calendar's 0-based one: lastDay(2000, 2) is 29 and
     * lastDay(2001, 2) is 28.
     */
    private static int lastDay(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private WheelView shown(int id) {
        // Stores the last shown dialog so that wheel(), sure() and drag() act on it; call this
        // first after each show().
        dialog = ShadowDialog.getLatestDialog();
        // Runs what is queued on the main looper so the dialog is laid out and its wheels are
        // filled before they are read or measured.
        shadowOf(Looper.getMainLooper()).idle();
        return wheel(id);
    }

    private WheelView wheel(int id) {
        return (WheelView) dialog.findViewById(id);
    }

    private String sure() {
        dialog.findViewById(R.id.txt_sure).performClick();
        return result;
    }

    private static void touch(WheelView w, long down, long t, int action, float y) {
        // All events of one gesture share the down time and sit at the wheel's horizontal centre;
        // each event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(down, t, action, w.getWidth() / 2f, y, 0);
        w.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags up by rows items (down if negative), slowly or in 30 ms (a fling), then lets the wheel run. */
    private void drag(WheelView w, int rows, boolean fling) {
        // Starts at the vertical middle and counts a row as a seventh of the wheel's height.
        float y = w.getHeight() / 2f, h = w.getHeight() / 7f;
        // The gesture is three moves: 10 ms apart for a fling, so 30 ms in all, otherwise 400 ms
        // per row each; e.g. 2 rows give steps of 800 ms, 2400 ms in all.
        long t = SystemClock.uptimeMillis(), step = fling ? 10 : 400 * Math.abs(rows);
        touch(w, t, t, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 3; i++) {
            // Each move covers a further third of the distance; a negative rows moves the finger
            // down, toward earlier items.
            touch(w, t, t + step * i, MotionEvent.ACTION_MOVE, y - rows * h * i / 3);
        }
        touch(w, t, t + step * 3, MotionEvent.ACTION_UP, y - rows * h);
        // Robolectric draws no frames: draw the dialog for 3 s as the screen would (drawing runs computeScroll).
        View decor = dialog.getWindow().getDecorView();
        // The decor must already be laid out, as a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    @Test
    public void datePickerGivesNowTodayOrTomorrowAtTheChosenTime() {
        at(9, 23);
        new DatePickerDialog(activity).builder().setOnSureClick(sure).show();
        // Hours are on the wheel with id min and minutes on the one with id sec.
        WheelView day = shown(R.id.day), hour = wheel(R.id.min), min = wheel(R.id.sec);
        // Day item 0 means now: the flag is true and the text is the current time.
        assertEquals("true " + today("yy/MM/dd HH:mm", 0), sure());
        drag(day, 1, false);
        // Item 1 is today, starting at the first ten-minute step after 09:23.
        assertEquals("false " + today("yy/MM/dd", 0) + " 09:30", sure());
        hour.setCurrentItem(1);
        drag(min, 2, false);
        // Once the hour is past the current one its minutes start at 00, so two rows give 20.
        assertEquals("false " + today("yy/MM/dd", 0) + " 10:20", sure());
        drag(day, 1, true);
        // A one-row fling lands on tomorrow, whose lists start at 00:00.
        assertEquals("false " + today("yy/MM/dd", 1) + " 00:00", sure());
        hour.setCurrentItem(23);
        min.setCurrentItem(5);
        // Tomorrow's hours run 0 to 23 and its minutes go by tens, so item 5 reads 50.
        assertEquals("false " + today("yy/MM/dd", 1) + " 23:50", sure());
    }

    @Test
    public void todayStartsAtTheCurrentHourWithMinutesRoundedUpToTen() {
        new DatePickerDialog(activity).builder().setOnSureClick(sure).show();
        WheelView day = shown(R.id.day), hour = wheel(R.id.min);
        // Each row gives the hour and minute set by at(), then the minute today's list is expected
        // to start at.
        int[][] cases = {{9, 0, 10}, {9, 20, 20}, {9, 41, 50}, {23, 5, 10}};
        for (int[] c : cases) {
            at(c[0], c[1]);
            // Going to item 0 and back to 1 picks today again, so its lists are built for the new
            // clock.
            day.setCurrentItem(0);
            day.setCurrentItem(1);
            assertEquals("false " + today("yy/MM/dd", 0) + String.format(" %02d:%02d", c[0], c[2]), sure());
        }
        hour.setCurrentItem(5);
        // The clock is still 23:05; item 5 is past the only hour left and still reads 23.
        assertEquals("false " + today("yy/MM/dd", 0) + " 23:10", sure());
        at(9, 41);
        day.setCurrentItem(0);
        day.setCurrentItem(1);
        hour.setCurrentItem(1);
        // Past the current hour the minutes start at 00 again.
        assertEquals("false " + today("yy/MM/dd", 0) + " 10:00", sure());
    }

    @Test
    public void birthPickerStartsAtTheOldValueAndItsDaysFollowMonthLeapYearAndToday() {
        at(12, 0);
        new BirthDatePickerDialog(activity).builder().setOnSureClick(sure).setOldValue("1990-03-05").show();
        WheelView year = shown(R.id.day), month = wheel(R.id.min), day = wheel(R.id.sec);
        assertEquals("false 1990-03-05", sure());
        // Days move by one per row, 05 to 07, and one row down goes back a year, so years rise
        // down the list.
        drag(day, 2, false);
        drag(year, -1, false);
        assertEquals("false 1989-03-07", sure());
        // Item 40 reads 2000 and 41 reads 2001, so the year list starts at 1960.
        year.setCurrentItem(40);
        month.setCurrentItem(1);
        // An item past the end lands on the last one: 29 in leap 2000.
        day.setCurrentItem(99);
        assertEquals("false 2000-02-29", sure());
        year.setCurrentItem(41);
        // Changing the year keeps February and cuts day 29 to 28.
        assertEquals("false 2001-02-28", sure());
        month.setCurrentItem(3);
        day.setCurrentItem(99);
        assertEquals("false 2001-04-30", sure());
        year.setCurrentItem(99);
        month.setCurrentItem(99);
        day.setCurrentItem(99);
        // The lists end at today, so the last year, month and day give today's date.
        assertEquals("false " + today("yyyy-MM-dd", 0), sure());
    }

    @Test
    public void startEndPickerGivesDateStartEndAndItsDaysRunFromTodayByYearAndMonth() {
        at(12, 0);
        new StartEndTimePickerDialog(activity).builder().setOnSureClick(range).show();
        WheelView year = shown(R.id.day), month = wheel(R.id.min), day = wheel(R.id.sec);
        // Start hours go by one from 00, so nine rows give 09, while the start minute stays 00;
        // end items 18 and 30 give 18:30.
        drag(wheel(R.id.start_hour), 9, false);
        wheel(R.id.end_hour).setCurrentItem(18);
        wheel(R.id.end_min).setCurrentItem(30);
        String d = today("yyyy-MM-dd", 0);
        assertEquals(d + " 09:00|" + d + " 18:30|" + d + " 09:00~18:30", sure());
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1;
        day.setCurrentItem(99);
        // Year item 0 is this year, and day item 99 gives this month's last day.
        assertEquals(String.format("%d-%02d-%02d", y, m, lastDay(y, m)), sure().substring(0, 10));
        for (int i = 1; i <= 2; i++) {
            year.setCurrentItem(i);
            // In later years month item 1 is February, so its last day follows leap years.
            month.setCurrentItem(1);
            day.setCurrentItem(99);
            assertEquals((y + i) + "-02-" + lastDay(y + i, 2), sure().substring(0, 10));
        }
        // Back in this year the month item stays (if in range): that month's days, from today in this month.
        year.setCurrentItem(0);
        // This year's months start at the current one, so item n is month m + n; reading
        // getCurrentItem covers month 12, where item 1 does not exist.
        int shown = m + month.getCurrentItem();
        day.setCurrentItem(0);
        // Days of the current month start at today, other months at the 1st.
        int first = shown == m ? now.get(Calendar.DAY_OF_MONTH) : 1;
        assertEquals(String.format("%d-%02d-%02d", y, shown, first), sure().substring(0, 10));
        day.setCurrentItem(99);
        assertEquals(String.format("%d-%02d-%02d", y, shown, lastDay(y, shown)), sure().substring(0, 10));
    }

    @Test
    public void startEndPickerStartsAtTheOldValue() {
        int y = Calendar.getInstance().get(Calendar.YEAR);
        // Today, the last day of this year and a day in next year; each opens a new dialog, and
        // shown() picks that one.
        for (String d : new String[]{today("yyyy-MM-dd", 0), y + "-12-31", (y + 1) + "-03-05"}) {
            new StartEndTimePickerDialog(activity).builder().setOnSureClick(range).setOldValue(d).show();
            shown(R.id.day);
            // The first ten characters are the start's date.
            assertEquals(d, sure().substring(0, 10));
        }
    }

    @Test
    public void saleTimePickerStartsAtTheOldValues() {
        // Hours given without a leading zero come back padded.
        new SaleTimePickerDialog(activity).builder().setOnSureClick(range).setOldValue("9:05", "18:30").show();
        WheelView startMin = shown(R.id.start_min);
        assertEquals("09:05|18:30|09:05~18:30", sure());
        drag(startMin, 3, false);
        drag(wheel(R.id.end_hour), -2, false);
        // Start minutes go by one, so three rows add 3; two rows down take the end hour from 18 to
        // 16.
        assertEquals("09:08|16:30|09:08~16:30", sure());
    }

    @Test
    public void wishTagSecondColumnFollowsTheFirst() {
        new WishTagPickerDialog(activity).builder().setOnSureClick(sure).show();
        WheelView one = shown(R.id.one), second = wheel(R.id.second);
        Resources res = activity.getResources();
        String[] labels = res.getStringArray(R.array.oneWishTag);
        // One list per label, in label order; first-column item 11 is 其他, shown alone with no
        // second value.
        int[] lists = {R.array.one, R.array.two, R.array.three, R.array.four, R.array.five, R.array.six,
                R.array.serven, R.array.eight, R.array.nine, R.array.ten, R.array.eleven};
        assertEquals("false " + labels[0] + "," + res.getStringArray(lists[0])[0], sure());
        drag(one, 2, false);
        // One row on the second column picks item 1 of the third list.
        drag(second, 1, false);
        assertEquals("false " + labels[2] + "," + res.getStringArray(lists[2])[1], sure());
        // Where a fling stops is not fixed, so the expected text is built from the item it lands
        // on, which only has to differ from 2.
        drag(one, 3, true);
        int k = one.getCurrentItem();
        assertNotEquals(2, k);
        assertEquals("false " + (k == 11 ? "其他" : labels[k] + "," + res.getStringArray(lists[k])[second.getCurrentItem()]), sure());
        one.setCurrentItem(11);
        assertEquals("false 其他", sure());
        one.setCurrentItem(4);
        // Changing the first column puts the second back at its item 0.
        assertEquals("false " + labels[4] + "," + res.getStringArray(lists[4])[0], sure());
    }
}
