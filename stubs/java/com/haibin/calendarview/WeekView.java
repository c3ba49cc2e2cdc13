// Stand-in for haibin CalendarView's WeekView (com.haibin:calendarview is served by no registry):
// one row, the week of the selected day.
package com.haibin.calendarview;

import android.content.Context;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context, 1);
    }
}
