// Stand-in for haibin CalendarView's day-grid views (com.haibin:calendarview is served by no
// registry): rows of seven days handed in by CalendarView. A subclass draws each day; a tap
// selects the day, a horizontal swipe pages to the next or previous month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    CalendarView mCalendarView;
    protected List<Calendar> mItems = new ArrayList<>();
    protected int mItemWidth;
    protected int mItemHeight;
    private final int mRows;
    private float mDownX;

    BaseView(Context context, int rows) {
        super(context);
        mRows = rows;
        mItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    void setItems(List<Calendar> items) {
        mItems = items;
        invalidate();
    }

    /** Draws one day whose cell starts at (x, y) and is mItemWidth by mItemHeight. */
    protected abstract void onDrawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected boolean isToday(Calendar calendar) {
        return calendar.getYear() == mCalendarView.getCurYear() && calendar.getMonth() == mCalendarView.getCurMonth()
                && calendar.getDay() == mCalendarView.getCurDay();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mRows * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            onDrawDay(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight, mCalendarView.isSelected(calendar));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 4f) {
                if (dx < 0) {
                    mCalendarView.scrollToNext();
                } else {
                    mCalendarView.scrollToPre();
                }
            } else {
                int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() * 7 / getWidth());
                if (index >= 0 && index < mItems.size()) {
                    mCalendarView.onDayClick(mItems.get(index));
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
