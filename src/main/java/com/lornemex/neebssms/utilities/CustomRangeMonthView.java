package com.lornemex.neebssms.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

/**
 * The event calendar's month grid: each day's number (today in red, other months' days grey), the
 * selected range shaded, the selected day circled and a marked day's scheme text in its colour.
 */
public class CustomRangeMonthView extends RangeMonthView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomRangeMonthView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDrawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        if (isInRange(calendar)) {
            shapePaint.setStyle(Paint.Style.FILL);
            shapePaint.setColor(0x332196F3);
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, shapePaint);
            shapePaint.setStyle(Paint.Style.STROKE);
        }
        int numberColor = !isInMonth(calendar) ? Color.LTGRAY : isToday(calendar) ? Color.RED : Color.BLACK;
        drawDay(canvas, textPaint, shapePaint, calendar, x, y, mItemWidth, mItemHeight, isSelected, numberColor);
    }

    /** Draws a day's number, its scheme text below it and, when selected, a circle round it. */
    static void drawDay(Canvas canvas, Paint textPaint, Paint shapePaint, Calendar calendar, int x, int y,
                        int width, int height, boolean isSelected, int numberColor) {
        int cx = x + width / 2;
        if (isSelected) {
            shapePaint.setColor(Color.DKGRAY);
            canvas.drawCircle(cx, y + height / 2f, Math.min(width, height) / 2f - shapePaint.getStrokeWidth(), shapePaint);
        }
        textPaint.setTextSize(height / 3f);
        textPaint.setColor(numberColor);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + height / 2f, textPaint);
        if (calendar.hasScheme()) {
            textPaint.setTextSize(height / 5f);
            textPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), cx, y + height * 0.8f, textPaint);
        }
    }
}
