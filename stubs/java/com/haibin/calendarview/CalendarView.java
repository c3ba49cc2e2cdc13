// Stand-in for haibin CalendarView (com.haibin:calendarview is served by no registry): a plain
// vertical view with just the members the app calls. It shows the week bar and the month grid
// (views the app names by class and this view builds with their (Context) constructor), marks the
// scheme dates, keeps today's date, pages months and reports a tapped day. The week view is built
// too but stays hidden: the real library shows it only when a CalendarLayout folds the month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** month is 1 to 12. */
        void onMonthChange(int year, int month);
    }

    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private String mRangeStart;
    private String mRangeEnd;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private WeekBar mWeekBar;
    private BaseView mMonthView;
    private BaseView mWeekView;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mCurDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        mYear = mCurYear;
        mMonth = mCurMonth;
        mSelected = day(mCurYear, mCurMonth, mCurDay);
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void setMonthView(Class<?> cls) {
        mMonthView = (BaseView) create(cls);
        rebuild();
    }

    public void setWeekBar(Class<?> cls) {
        mWeekBar = (WeekBar) create(cls);
        rebuild();
    }

    public void setWeekView(Class<?> cls) {
        mWeekView = (BaseView) create(cls);
        mWeekView.setVisibility(GONE);
        rebuild();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Marks the days of the map; its keys are the days' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        update();
    }

    /** The days from the start to the end date (both included) are drawn as the selected range. */
    public void setSelectCalendarRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        mRangeStart = day(startYear, startMonth, startDay).toString();
        mRangeEnd = day(endYear, endMonth, endDay).toString();
        update();
    }

    /** Shows the day's month and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        mSelected = item(year, month, day);
        showMonth(year, month);
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, false);
        }
    }

    public void scrollToNext() {
        showMonth(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
    }

    public void scrollToPre() {
        showMonth(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
    }

    void onDayClick(Calendar calendar) {
        mSelected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, true);
        }
    }

    int getShownMonth() {
        return mMonth;
    }

    boolean isSelected(Calendar calendar) {
        return calendar.toString().equals(mSelected.toString());
    }

    boolean isInRange(Calendar calendar) {
        String key = calendar.toString();
        return mRangeStart != null && key.compareTo(mRangeStart) >= 0 && key.compareTo(mRangeEnd) <= 0;
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mYear || month != mMonth;
        mYear = year;
        mMonth = month;
        update();
        if (changed && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    private View create(Class<?> cls) {
        try {
            return (View) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls + " needs a public (Context) constructor", e);
        }
    }

    private void rebuild() {
        removeAllViews();
        if (mWeekBar != null) {
            addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        for (BaseView view : new BaseView[]{mMonthView, mWeekView}) {
            if (view != null) {
                view.mCalendarView = this;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        update();
    }

    private void update() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (mMonthView != null) {
            c.clear();
            c.set(mYear, mMonth - 1, 1);
            mMonthView.setItems(days(c, 42));
        }
        if (mWeekView != null) {
            c.clear();
            c.set(mSelected.getYear(), mSelected.getMonth() - 1, mSelected.getDay());
            mWeekView.setItems(days(c, 7));
        }
    }

    /** count days from the Sunday on or before c. */
    private List<Calendar> days(java.util.Calendar c, int count) {
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(item(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The marked day from the scheme map, or a plain day. */
    private Calendar item(int year, int month, int day) {
        Calendar plain = day(year, month, day);
        Calendar marked = mSchemes.get(plain.toString());
        return marked != null ? marked : plain;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }
}
