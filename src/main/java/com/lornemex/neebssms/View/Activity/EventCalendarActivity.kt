package com.lornemex.neebssms.View.Activity

import android.os.Bundle

import com.lornemex.neebssms.R
import com.lornemex.neebssms.base.BaseActivity
import com.lornemex.neebssms.utilities.CustomRangeMonthView
import com.lornemex.neebssms.utilities.CustomWeekBar
import com.lornemex.neebssms.utilities.CustomWeekView
import com.lornemex.neebssms.utilities.getMonthName
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import kotlinx.android.synthetic.main.activity_event_calendar.*

class EventCalendarActivity : BaseActivity(), CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    private var currentDay: Int? = null
    private var currentMonth: Int? = null
    private var currentYear: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_calendar)
        // The custom month, week-bar and week views are passed as classes rather than instances,
        // so the calendar view creates them itself.
        calendarView.setMonthView(CustomRangeMonthView::class.java)
        calendarView.setWeekBar(CustomWeekBar::class.java)
        calendarView.setWeekView(CustomWeekView::class.java)

        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        // Today's date as the view reports it is kept so that onCalendarSelect can tell whether
        // the picked day is today.
        currentDay = calendarView.curDay
        currentMonth = calendarView.curMonth
        currentYear = calendarView.curYear
        month_tv.text = calendarView.curMonth.getMonthName()
        year_tv.text = calendarView.curYear.toString()

        //Fixed selection range
        calendarView.setSelectCalendarRange(2019, 7, 1, 2019, 7, 10)

        //Set Scheme Date
        val map: MutableMap<String, Calendar> =
            LinkedHashMap()
        // Each entry's key is the string form of a Calendar built with the same arguments as its
        // value, so a second entry for the same day would overwrite the first. Key and value come
        // from separate builder calls.
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 3, -0xbf24db, "Hello"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!,
                currentMonth!!,
                3,
                -0xbf24db,
                "Hello"
            )
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 6, -0x196ec8, "World"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!,
                currentMonth!!,
                6,
                -0x196ec8,
                "World"
            )
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 9, -0x20ecaa, "I"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!,
                currentMonth!!,
                9,
                -0x20ecaa,
                "I"
            )

        // Days 13 and 14 share a colour and a label but stay separate entries because their keys
        // differ by day.
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 13, -0x123a93, "Am"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!, currentMonth!!, 13,
                -0x123a93, "Am"
            )
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 14, -0x123a93, "Am"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!, currentMonth!!, 14,
                -0x123a93, "Am"
            )
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 15, -0x5533bc, "Hello"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!, currentMonth!!, 15,
                -0x5533bc, "Hello"
            )

        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 18, -0x43ec10, "Trying"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!, currentMonth!!, 18,
                -0x43ec10, "Trying"
            )
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 25, -0xec5310, "Hello"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!, currentMonth!!, 25,
                -0xec5310, "Hello"
            )
        map[getSchemeCalendar(
            currentYear!!, currentMonth!!, 27, -0xec5310, "Scheme"
        ).toString()] =
            getSchemeCalendar(
                currentYear!!, currentMonth!!, 27,
                -0xec5310, "Scheme"
            )

        // All marks are applied in one call, once the map has been filled.
        calendarView.setSchemeDate(map)

        //Click on Today
        today_tv.setOnClickListener { v ->
            calendarView.scrollToCalendar(calendarView.curYear, calendarView.curMonth, calendarView.curDay)
        }
    }

    // Builds one marked day. The month uses the same numbering as curMonth, because the callers
    // pass that value straight through.
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color

        calendar.scheme = text
        // An empty Scheme is added first and then two fixed-colour labelled ones, so every marked
        // day carries three added schemes besides its main colour and text.
        calendar.addScheme(Calendar.Scheme())

        calendar.addScheme(-0xff7800, "假")
        calendar.addScheme(-0xff7800, "节")
        return calendar
    }

    // Keeps the header in step with the month shown after paging or scrolling.
    override fun onMonthChange(year: Int, month: Int) {
        month_tv.text = month.getMonthName()
        year_tv.text = "$year"
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (calendar != null) {
            // Compared against the date captured in onCreate, not the date at the moment of
            // selection.
            if (calendar.day == this.currentDay && calendar.month == this.currentMonth && calendar.year == this.currentYear)
            {
                if(currentYear != null && currentMonth != null) {
                    val yeearr = Integer.parseInt("${calendar.year}")
                    if( currentYear != null && yeearr == currentYear) {

                    }
                }
            } else {

            }
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }
}
