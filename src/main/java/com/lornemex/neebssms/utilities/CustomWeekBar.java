/*
 * Fills the calendar's week bar with seven centred TextViews holding the default locale's short
 * weekday names, Sunday first. Each view has width 0 and weight 1, so the seven share the bar
 * equally.
 */
package com.lornemex.neebssms.utilities;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The event calendar's weekday names, Sunday to Saturday, over the month's seven columns.
 */
public class CustomWeekBar extends WeekBar {

    public CustomWeekBar(Context context) {
        super(context);
        // The array is indexed by the Calendar constants: index 0 is empty and 1 is SUNDAY, so the
        // loop reads indexes 1 to 7.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[day]);
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
