/*
 * Draws each day of the calendar's week row through CustomRangeMonthView.drawDay, with the same
 * number, scheme text and selection circle. Unlike the month grid it has no range shading and no
 * grey for other months; only today changes the number's colour.
 */
package com.lornemex.neebssms.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * The event calendar's one-week row: each day drawn as in CustomRangeMonthView (today in red).
 */
public class CustomWeekView extends WeekView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomWeekView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        shapePaint.setStyle(Paint.Style.STROKE);
        // A stroke of 2dp in pixels, for example 6px at density 3. drawDay subtracts it from the
        // circle's radius.
        shapePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDrawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        CustomRangeMonthView.drawDay(canvas, textPaint, shapePaint, calendar, x, y, mItemWidth, mItemHeight, isSelected,
                isToday(calendar) ? Color.RED : Color.BLACK);
    }
}
