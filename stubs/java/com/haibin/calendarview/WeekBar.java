// Stand-in for haibin CalendarView's WeekBar (com.haibin:calendarview is served by no registry):
// the row CalendarView places above the month; a subclass fills it with the weekday names.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
