/*
 * Covers the leave list and request form, the weekly routine pager, the diary for a chosen date
 * and the monthly attendance list. Screens that talk to the server run under a signed-in account.
 * Dates are set through pickDate, which opens the field's DatePickerDialog, sets the date,
 * confirms it and idles the main looper so the form's listener has run before fields are read.
 * Request-form dates are computed from today, so they are always in the future, while diary and
 * attendance use fixed dates that exist in the server data. dayView finds a routine page by the
 * tag its fragment pager gives it.
 */
package com.lornemex.neebssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lornemex.neebssms.View.Activity.AttendanceReportActivity;
import com.lornemex.neebssms.View.Activity.DiaryActivity;
import com.lornemex.neebssms.View.Activity.LeaveActivity;
import com.lornemex.neebssms.View.Activity.LeaveRequestActivity;
import com.lornemex.neebssms.View.Activity.RoutineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Leave requests, class routine, diary and attendance against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRoutineDiaryAttendanceTest {

    @Test
    public void leaveListShowsEachRequest() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        LeaveActivity a = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.leave_requests_recycler_view);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        String shown = TestSupport.texts(list);
        // A row reads title, status, detail, date range and day count. 2026/11/18 to 2026/11/19
        // counts both days, giving 2.
        assertTrue(shown, shown.contains("Family function\nApproved\nCousin's wedding in Pokhara.\n2026/11/18 - 2026/11/19\n2 day(s)"));
        assertTrue(shown, shown.contains("Fever\nPending"));
    }

    @Test
    public void emptyLeaveListShowsEmptyText() throws Exception {
        TestSupport.signIn("sita", "sita123");
        LeaveActivity a = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        // sita has no requests, so the empty text shows and the list is removed from layout.
        TestSupport.waitUntil(() -> a.findViewById(R.id.empty_textview).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.leave_requests_recycler_view).getVisibility());
    }

    @Test
    public void fabOpensTheRequestForm() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        LeaveActivity a = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        a.findViewById(R.id.add_leave_request_FAB).performClick();
        assertEquals(LeaveRequestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        LeaveRequestActivity form = Robolectric.buildActivity(LeaveRequestActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.tv_title)).setText("Trip");
        form.findViewById(R.id.submit).performClick();
        assertEquals("All feilds must be filled", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void postedRequestShowsSuccessAndJoinsTheList() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        // The controller is kept so the list can be paused while the form runs and resumed
        // afterwards, as when returning from the form. The test expects that resume to bring the
        // new request into the list.
        ActivityController<LeaveActivity> leave = Robolectric.buildActivity(LeaveActivity.class).setup();
        leave.get().findViewById(R.id.add_leave_request_FAB).performClick();
        Intent started = shadowOf(leave.get()).getNextStartedActivity();
        leave.pause();
        LeaveRequestActivity form = Robolectric.buildActivity(LeaveRequestActivity.class, started).setup().get();

        ((EditText) form.findViewById(R.id.tv_title)).setText("School trip");
        ((EditText) form.findViewById(R.id.tv_detail)).setText("Visit to the museum.");
        Calendar start = Calendar.getInstance();
        // For example, a start on the 10th and an end on the 12th cover the 10th, 11th and 12th,
        // giving 3.
        start.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(form.findViewById(R.id.start_date), start);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(form.findViewById(R.id.end_date), end);
        // Both the first and the last day are counted.
        assertEquals("3", ((EditText) form.findViewById(R.id.txtDays)).getText().toString());

        form.findViewById(R.id.submit).performClick();
        // The form finishes itself once the post succeeds.
        TestSupport.waitUntil(form::isFinishing);
        assertEquals("Leave Requested Successfully.", ShadowToast.getTextOfLatestToast());

        leave.resume();
        RecyclerView list = leave.get().findViewById(R.id.leave_requests_recycler_view);
        // aarav already has two requests, so a count above 2 means the new one arrived. It is
        // scrolled into view because the last row may be off-screen.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("School trip\nPending\nVisit to the museum.\n"));
    }

    @Test
    public void sameDayLeaveCountsOneDay() throws Exception {
        // No sign-in is needed: the day count is worked out on the form alone.
        LeaveRequestActivity form = Robolectric.buildActivity(LeaveRequestActivity.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form.findViewById(R.id.start_date), day);
        pickDate(form.findViewById(R.id.end_date), day);
        assertEquals("1", ((EditText) form.findViewById(R.id.txtDays)).getText().toString());
    }

    @Test
    public void theEndCannotPrecedeTheStartAndAChangedStartCountsAgain() throws Exception {
        LeaveRequestActivity form = Robolectric.buildActivity(LeaveRequestActivity.class).setup().get();
        EditText startField = form.findViewById(R.id.start_date);
        EditText endField = form.findViewById(R.id.end_date);
        EditText days = form.findViewById(R.id.txtDays);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 7);
        pickDate(startField, start);
        endField.performClick();
        // The end picker's minimum date must be the chosen start. It is formatted as yyyy/MM/dd in
        // Locale.US to compare with the start field's text.
        long earliestEnd = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        assertEquals(startField.getText().toString(), new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(earliestEnd));
        // Closes the unused picker without choosing a date.
        ShadowDialog.getLatestDialog().dismiss();

        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 3);
        pickDate(endField, end);
        // With start S = today + 7 and end S + 3, the count is 4. Moving the start to S + 1 gives
        // 3. Then S + 4 falls after the end, which clears both the end date and the count.
        assertEquals("4", days.getText().toString());
        start.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(startField, start);
        assertEquals("3", days.getText().toString());
        // a start after the end clears the end, to be picked again
        start.add(Calendar.DAY_OF_MONTH, 3);
        pickDate(startField, start);
        assertEquals("", endField.getText().toString());
        assertEquals("", days.getText().toString());
    }

    @Test
    public void endDateNeedsAStartDate() throws Exception {
        LeaveRequestActivity form = Robolectric.buildActivity(LeaveRequestActivity.class).setup().get();
        form.findViewById(R.id.end_date).performClick();
        assertEquals("Please select start date first", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.txtDays)).getText().toString());
    }

    @Test
    public void routineTabsShowEachDaysPeriods() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        RoutineActivity a = Robolectric.buildActivity(RoutineActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.routine_tab_layout);
        // Seven tabs run from Sunday at 0 to Saturday at 6, so index 3 is Wednesday.
        assertEquals(7, tabs.getTabCount());
        assertEquals("Sunday", tabs.getTabAt(0).getText().toString());
        assertEquals("Saturday", tabs.getTabAt(6).getText().toString());

        tabs.getTabAt(3).select();
        View wednesday = dayView(a, 3);
        RecyclerView periods = wednesday.findViewById(R.id.recycler_view);
        // Wednesday has four periods in this account's routine.
        TestSupport.waitUntil(() -> periods.getChildCount() == 4);
        assertTrue(TestSupport.texts(wednesday).contains("First\nComputer\nRam Prasad Koirala\nSecond\nMathematics"));
    }

    @Test
    public void dayWithoutPeriodsShowsTheDayCard() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        RoutineActivity a = Robolectric.buildActivity(RoutineActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.routine_tab_layout)).getTabAt(6).select();
        View saturday = dayView(a, 6);
        // Saturday has no periods, so the day card shows and the period list is removed from
        // layout.
        TestSupport.waitUntil(() -> saturday.findViewById(R.id.card_view_day).isShown());
        assertEquals(View.GONE, saturday.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void diaryOfAPickedDateShowsHomeworkOrNoHomework() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        DiaryActivity a = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        // Lets the dialog shown on opening close first, so the later waits on the latest dialog
        // see the one for the picked date.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Calendar date = Calendar.getInstance();
        date.set(2026, Calendar.DECEMBER, 16);
        pickDate(a.findViewById(R.id.diary_date_TextView), date);

        RecyclerView list = a.findViewById(R.id.diary_RecyclerView);
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && list.getChildCount() > 0);
        // The chosen date is shown as yyyy-MM-dd, not in the request form's yyyy/MM/dd.
        assertEquals("2026-12-16", ((TextView) a.findViewById(R.id.diary_date_TextView)).getText().toString());
        String shown = TestSupport.texts(list);
        assertTrue(shown, shown.contains("Mathematics\nRam Prasad Koirala\nChapter\nAlgebra\nLesson\nLinear equations\nPage\n54\nExercise\nExercise 4.2, questions 1-5"));
        // The date has three entries. The third starts off-screen, so it is scrolled into view to
        // be bound; a subject without homework shows "No homework".
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(2);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Science\nHari Bahadur Gurung\nNo homework"));
    }

    @Test
    public void dateWithoutDiaryShowsTheEmptyText() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        DiaryActivity a = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Calendar date = Calendar.getInstance();
        // 14 December has no diary entries.
        date.set(2026, Calendar.DECEMBER, 14);
        pickDate(a.findViewById(R.id.diary_date_TextView), date);
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.findViewById(R.id.no_diary_TextView).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.diary_RecyclerView).getVisibility());
    }

    @Test
    public void attendanceOfAPickedMonth() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        AttendanceReportActivity a = Robolectric.buildActivity(AttendanceReportActivity.class).setup().get();
        Spinner months = a.findViewById(R.id.month_Spinner);
        // The spinner starts on the current month. Its positions match Calendar's 0-based months,
        // with January at 0.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), months.getSelectedItemPosition());
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        // Calendar.NOVEMBER is 10, which selects November through the same mapping; November has
        // seven attendance days.
        months.setSelection(Calendar.NOVEMBER);
        RecyclerView list = a.findViewById(R.id.attendance_RecyclerView);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        String shown = TestSupport.texts(list);
        assertTrue(shown, shown.contains("2026-11-24\nTuesday\nPresent\nNo\n2026-11-25\nWednesday\nAbsent\nNo\n"));
        TextView absent = list.getChildAt(2).findViewById(R.id.txtAttend);
        // The third row is the absent day, and its status text must be chocolate.
        assertEquals(ContextCompat.getColor(a, R.color.chocolate), absent.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "h300dp") // a few rows at a time, so scrolling recycles them
    public void attendanceRowsKeepTheirColourAsTheyScroll() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        AttendanceReportActivity a = Robolectric.buildActivity(AttendanceReportActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.month_Spinner)).setSelection(Calendar.DECEMBER);
        RecyclerView list = a.findViewById(R.id.attendance_RecyclerView);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        int chocolate = ContextCompat.getColor(a, R.color.chocolate);
        // Scrolls 20 steps of 40 px down, then 20 back up. Every visible row is checked after each
        // step: its date is chocolate exactly when the status reads Absent, which catches colours
        // left on recycled rows.
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, step < 20 ? 40 : -40);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                boolean absent = ((TextView) row.findViewById(R.id.txtAttend)).getText().toString().equals("Absent");
                assertEquals(absent, ((TextView) row.findViewById(R.id.txtDate)).getCurrentTextColor() == chocolate);
            }
        }
    }

    /** Opens the date dialog from the field, sets the date and presses OK. */
    private static void pickDate(View field, Calendar date) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes Calendar's 0-based month, so the Calendar fields pass straight through.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK click, so the field and any derived values are set before
        // the caller reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The page the routine pager shows for a tab. */
    private static View dayView(RoutineActivity a, int position) {
        // Idling first lets the pager create the selected page. Without it the fragment may not
        // exist yet and the lookup returns null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the page for that tab.
        Fragment day = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.routine_view_pager + ":" + position);
        return day.getView();
    }
}
