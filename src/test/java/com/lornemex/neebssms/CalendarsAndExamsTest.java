/*
 * Robolectric tests that start each screen as the dashboard would, then wait for its asynchronous
 * reply before reading what is shown. openFromDashboard clicks a MainActivity card and builds
 * whichever activity the resulting intent names. marks records the text a view draws by overriding
 * Canvas.drawText, and tapDay turns a day of the month into a touch point on the compact calendar.
 * The assertions compare newline-joined view texts with fixed replies, so any change to labels,
 * formatting or order on the screens breaks them.
 */
package com.lornemex.neebssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.haibin.calendarview.CalendarView;
import com.lornemex.neebssms.View.Activity.MainActivity;
import com.lornemex.neebssms.ui.calendar.CalendarActivity;
import com.lornemex.neebssms.ui.examination.ExaminationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Billing, exam results, exam routine, the school calendar and the event calendar, each opened
 * from its dashboard card against the server replacement, signed in as aarav.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarsAndExamsTest {

    /**
     * Runs before each test, so every screen finds a stored session.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
    }

    @Test
    public void billingShowsTheDetailsAndTheFeeStatement() throws Exception {
        Activity billing = openFromDashboard(R.id.billingCardView);
        RecyclerView rows = billing.findViewById(R.id.billing_fee_statement_recycler_view);
        TextView due = billing.findViewById(R.id.billing_due_amount_text_view);
        // Both values are set only after the reply arrives, so the test waits until the list has
        // rows and the due amount has text.
        TestSupport.waitUntil(() -> rows.getChildCount() > 0 && due.length() > 0);
        String shown = TestSupport.texts(billing.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Total amount: 45000\nPaid amount: 30000\nDue amount: 15000\nLast payment: 2026-11-15"));
        assertTrue(shown, shown.contains("2026-04-15\nAdmission and annual fee\nDebit: 15000\nCredit: 0\nBalance: 15000"));
    }

    @Test
    public void examResultsShowEachSubjectAndTheTotals() throws Exception {
        Activity results = openFromDashboard(R.id.examinationCardView);
        RecyclerView subjects = results.findViewById(R.id.examination_subjects_recycler_view);
        // Four subjects are expected. The assertion below checks only the first two, in order
        // after the term name.
        TestSupport.waitUntil(() -> subjects.getChildCount() == 4);
        String shown = TestSupport.texts(results.getWindow().getDecorView());
        assertTrue(shown, shown.contains("First Term 2026\nEnglish\n78 / 100\nB+\nMathematics\n91 / 100\nA+"));
        // 297 / 350 is 84.857…, shown as 84.86 because the reply carries that value.
        assertTrue(shown, shown.contains("Total: 297 / 350\nPercentage: 84.86%\nGrade: A"));
    }

    @Test
    public void examResultsWithoutAValidSessionShowTheEmptyText() {
        // commit() writes synchronously, so the token is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putString("UserID", "expired").commit();
        Activity results = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        View empty = results.findViewById(R.id.examination_empty_text_view);
        // An unknown token must end in onResponse with no subjects rather than in onFailure;
        // otherwise the empty text stays hidden and this wait fails.
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The totals stay GONE because only the successful path makes them visible.
        assertEquals(View.GONE, results.findViewById(R.id.examination_totals_linear_layout).getVisibility());
    }

    @Test
    public void aSchoolCalendarAnsweredWithAnErrorSaysSo() throws Throwable {
        // Error replies apply only inside this lambda, and the test passes once the latest toast
        // carries the failure text.
        TestSupport.withErrorReplies(() -> {
            Robolectric.buildActivity(CalendarActivity.class).setup();
            TestSupport.waitUntil(() -> "Error fetching the data".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void examRoutineListsTheExams() throws Exception {
        Activity routine = openFromDashboard(R.id.examRoutine);
        RecyclerView exams = routine.findViewById(R.id.exam_routine_recycler_view);
        // Waits for all four exams before it reads the rows.
        TestSupport.waitUntil(() -> exams.getChildCount() == 4);
        String shown = TestSupport.texts(exams);
        assertTrue(shown, shown.contains("Science\n2027-01-12\n10:00 AM - 1:00 PM\nComputer\n2027-01-13\n10:00 AM - 12:00 PM"));
    }

    @Test
    public void schoolCalendarMarksEveryEventDayAndShowsTheTappedDaysEvent() throws Exception {
        Activity screen = openFromDashboard(R.id.calendarCardView);
        CompactCalendarView calendar = screen.findViewById(R.id.calendar_view);
        // The event days are added only after the fetch, so the test polls a day inside Sports
        // Week.
        TestSupport.waitUntil(() -> calendar.getEvents(day(2026, 12, 8)).size() == 1);
        // Winter vacation runs from 2026-12-25 to 2027-01-05, both days included.
        assertEquals(1, calendar.getEvents(day(2026, 12, 25)).size());
        assertEquals(1, calendar.getEvents(day(2027, 1, 5)).size());
        // The day after the end date has no event, which shows the range includes its end date and
        // stops there.
        assertEquals(0, calendar.getEvents(day(2027, 1, 6)).size());

        // Moves to December 2026 so that tapDay's day numbers refer to that month.
        calendar.setCurrentDate(day(2026, 12, 1));
        tapDay(calendar, 8);
        assertEquals("December-2026", text(screen, R.id.activity_calendar_date_text_view));
        assertEquals(": Sports Week", text(screen, R.id.view_calendar_event_title_text_view));
        assertEquals(": Inter-house games every day.", text(screen, R.id.view_calendar_event_summary_text_view));
        assertEquals(": 2026-12-07 to 2026-12-11", text(screen, R.id.view_calendar_event_date_text_view));
        tapDay(calendar, 20);
        // 20 December's event has no summary, which the screen shows as N/A.
        assertEquals(": N/A", text(screen, R.id.view_calendar_event_summary_text_view));
        tapDay(calendar, 3);
        // 3 December has no event, so the no-event text is shown and the event block is hidden.
        assertTrue(screen.findViewById(R.id.view_calendar_event_no_event_text_view).isShown());
        assertTrue(!screen.findViewById(R.id.view_calendar_event_linear_layout).isShown());

        // Paging forward moves the header to the next month.
        calendar.scrollRight();
        assertEquals("January-2027", text(screen, R.id.activity_calendar_date_text_view));
    }

    @Test
    public void eventCalendarMarksTheSchoolsEventsAndItsHeaderFollowsPaging() throws Exception {
        Activity screen = openFromDashboard(R.id.eventCardView);
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        String[] months = new DateFormatSymbols().getMonths();
        // getMonths is zero-based while getCurMonth runs from 1 to 12, hence the minus one; month
        // 12 reads months[11].
        assertEquals(months[calendar.getCurMonth() - 1], text(screen, R.id.month_tv));
        assertEquals(String.valueOf(calendar.getCurYear()), text(screen, R.id.year_tv));

        // December 2026's grid runs from Sunday 29 November to Saturday 9 January.
        calendar.scrollToCalendar(2026, 12, 1);
        // Child 1 of the CalendarView is the view whose drawn text the marks are read from.
        View monthGrid = calendar.getChildAt(1);
        TestSupport.waitUntil(() -> !marks(monthGrid).isEmpty());
        String winter = "25 Winter vacation, 26 Winter vacation, 27 Winter vacation, 28 Winter vacation, 29 Winter vacation, "
                + "30 Winter vacation, 31 Winter vacation, 1 Winter vacation, 2 Winter vacation, 3 Winter vacation, "
                + "4 Winter vacation, 5 Winter vacation";
        // Days 25 to 31 are in December. Days 1 to 5 are the January days at the end of the grid,
        // so the vacation appears twelve times.
        assertEquals("7 Sports Week, 8 Sports Week, 9 Sports Week, 10 Sports Week, 11 Sports Week, 16 Parents' meeting, "
                + "20 Science exhibition, 21 Science exhibition, " + winter, String.join(", ", marks(monthGrid)));

        int width = monthGrid.getWidth();
        // A swipe from 90% to 10% of the width, right to left, pages the grid to the next month.
        touch(monthGrid, MotionEvent.ACTION_DOWN, width * 0.9f, 10);
        touch(monthGrid, MotionEvent.ACTION_UP, width * 0.1f, 10);
        assertEquals(months[Calendar.JANUARY], text(screen, R.id.month_tv));
        assertEquals("2027", text(screen, R.id.year_tv));
        // January 2027's grid starts on Sunday 27 December, so the vacation marks begin at 27.
        assertEquals(winter.substring(winter.indexOf("27 ")), String.join(", ", marks(monthGrid)));

        // The today button returns to the current month, whatever date the test runs on.
        screen.findViewById(R.id.today_tv).performClick();
        assertEquals(months[calendar.getCurMonth() - 1], text(screen, R.id.month_tv));
        assertEquals(String.valueOf(calendar.getCurYear()), text(screen, R.id.year_tv));
    }

    /** The marked days the month grid draws, as "day mark": a day's number is drawn before its mark. */
    private static List<String> marks(View monthGrid) {
        // Only this drawText overload is recorded, in draw order. The bitmap is only a target for
        // the other drawing calls.
        List<String> drawn = new ArrayList<>();
        monthGrid.draw(new Canvas(Bitmap.createBitmap(monthGrid.getWidth(), monthGrid.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        List<String> marks = new ArrayList<>();
        // Starts at 1 because a mark is paired with the text drawn just before it: "8" followed by
        // "Sports Week" gives "8 Sports Week".
        for (int i = 1; i < drawn.size(); i++) {
            if (!drawn.get(i).matches("\\d+")) {
                marks.add(drawn.get(i - 1) + " " + drawn.get(i));
            }
        }
        return marks;
    }

    /** Clicks the dashboard card and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private static Activity openFromDashboard(int cardId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(cardId).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The started class is loaded by name and built with the same intent, so any extras reach
        // the screen.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps a day of the month the compact calendar shows (weeks start on Sunday). */
    private static void tapDay(CompactCalendarView calendar, int dayOfMonth) {
        // Draws the calendar once before its cell sizes are read.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = Calendar.getInstance();
        first.setTime(calendar.getFirstDayOfCurrentMonth());
        // The index is counted from the grid's first cell. December 2026 starts on a Tuesday
        // (DAY_OF_WEEK 3), so day 8 is cell 3 - 1 + 8 - 1 = 9: third column, second week.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + dayOfMonth - 1;
        int widthPerDay = calendar.getWidth() / 7;
        int heightPerDay = calendar.getHeightPerDay();
        float x = widthPerDay / 2 + (cell % 7) * widthPerDay;
        // The +1 moves down past the first row, which holds the weekday names above the first
        // week.
        float y = heightPerDay / 2 + (cell / 7 + 1) * heightPerDay;
        touch(calendar, MotionEvent.ACTION_DOWN, x, y);
        touch(calendar, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down and up events for one gesture share the same timestamps, and each event is
        // recycled after dispatch, as obtain() requires.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Date day(int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field, so the date is at midnight, as the calendar's event days
        // are.
        day.clear();
        // Calendar months start at 0, so the 1-to-12 month passed in is lowered by one.
        day.set(year, month - 1, dayOfMonth);
        return day.getTime();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
