// Stand-in for haibin CalendarView's RangeMonthView (com.haibin:calendarview is served by no
// registry): the month grid (six weeks from the Sunday before the 1st) with the selected range.
package com.haibin.calendarview;

import android.content.Context;

public abstract class RangeMonthView extends BaseView {

    public RangeMonthView(Context context) {
        super(context, 6);
    }

    /** True for the days of the month shown, false for the neighbouring months' days. */
    protected boolean isInMonth(Calendar calendar) {
        return calendar.getMonth() == mCalendarView.getShownMonth();
    }

    /** True for a day inside the range given to CalendarView.setSelectCalendarRange. */
    protected boolean isInRange(Calendar calendar) {
        return mCalendarView.isInRange(calendar);
    }
}
