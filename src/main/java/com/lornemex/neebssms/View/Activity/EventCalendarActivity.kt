/*
 * Shows a month calendar with custom month, week-bar and week views, keeps the month and year
 * header labels in step with paging, and marks the days of events fetched from the server.
 * onCreate records today's date, registers the activity as selection and month-change listener,
 * then enqueues an asynchronous request. Its response is turned into one map of marked days that
 * is handed to the calendar in a single call. The today label scrolls back to the current date.
 */
package com.lornemex.neebssms.View.Activity

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat

import com.lornemex.neebssms.R
import com.lornemex.neebssms.base.BaseActivity
import com.lornemex.neebssms.entity.CalendarEvent
import com.lornemex.neebssms.util.getApiService
import com.lornemex.neebssms.util.getDates
import com.lornemex.neebssms.utilities.CustomRangeMonthView
import com.lornemex.neebssms.utilities.CustomWeekBar
import com.lornemex.neebssms.utilities.CustomWeekView
import com.lornemex.neebssms.utilities.getMonthName
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.google.gson.Gson
import com.google.gson.JsonArray
import kotlinx.android.synthetic.main.activity_event_calendar.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventCalendarActivity : BaseActivity(), CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    /**
     * Today's date is captured once in onCreate from the calendar's curDay, curMonth and curYear,
     * so onCalendarSelect compares against the day the screen opened, not a later date.
     */
    private var currentDay: Int? = null
    private var currentMonth: Int? = null
    private var currentYear: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_calendar)
        calendarView.setMonthView(CustomRangeMonthView::class.java)
        calendarView.setWeekBar(CustomWeekBar::class.java)
        calendarView.setWeekView(CustomWeekView::class.java)

        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        currentDay = calendarView.curDay
        currentMonth = calendarView.curMonth
        currentYear = calendarView.curYear
        // The header is set here only for the opening month; after that onMonthChange rewrites
        // both labels on each page change.
        month_tv.text = calendarView.curMonth.getMonthName()
        year_tv.text = calendarView.curYear.toString()

        //Fixed selection range
        calendarView.setSelectCalendarRange(2019, 7, 1, 2019, 7, 10)

        //Set Scheme Date
        // Every day of each of the school's events is marked, from its start to its end date.
        val userID = getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("UserID", "")!!
        // The request runs after onCreate returns, so the calendar shows no marks until the
        // response arrives; Retrofit on Android delivers these callbacks on the main thread, which
        // lets them touch calendarView directly.
        getApiService(this).getCalendarEvent(userID).enqueue(object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                // A failed request is only logged, so the calendar stays without marks.
                t.printStackTrace()
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // Keys are calendar.toString() for each day, so a day covered by two events holds
                // only the later one, e.g. events on days 1–3 and 3–4 leave day 3 showing the
                // second title.
                val map: MutableMap<String, Calendar> = LinkedHashMap()
                val color = ContextCompat.getColor(this@EventCalendarActivity, R.color.colorPrimaryDark)
                // A null body returns before setSchemeDate, leaving whatever marks the calendar
                // already had.
                for (element in response.body() ?: return) {
                    val event = Gson().fromJson(element, CalendarEvent::class.java)
                    for (date in getDates(event.startDate!!, event.endDate!!)) {
                        val day = java.util.Calendar.getInstance()
                        day.time = date
                        // java.util.Calendar counts months from 0, so one is added to reach the
                        // 1-to-12 numbering, e.g. March reads as 2 and is stored as 3.
                        val calendar = getSchemeCalendar(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                            day.get(java.util.Calendar.DAY_OF_MONTH), color, event.title)
                        map[calendar.toString()] = calendar
                    }
                }
                // The whole map is applied at once, after every event has been expanded into days.
                calendarView.setSchemeDate(map)
            }
        })

        //Click on Today
        today_tv.setOnClickListener { v ->
            calendarView.scrollToCalendar(calendarView.curYear, calendarView.curMonth, calendarView.curDay)
        }
    }

    // Builds one marked day. The month is 1 to 12, the same numbering as curMonth.
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        // Each call creates a new Calendar, so no marked day shares state with another.
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color

        calendar.scheme = text
        // Besides the event title, every marked day gets one empty Scheme and two schemes with the
        // same fixed color value and fixed texts, no matter which event produced it.
        calendar.addScheme(Calendar.Scheme())

        calendar.addScheme(-0xff7800, "假")
        calendar.addScheme(-0xff7800, "节")
        return calendar
    }

    /**
     * The library passes the newly shown year and month, which replace both header labels.
     */
    override fun onMonthChange(year: Int, month: Int) {
        month_tv.text = month.getMonthName()
        year_tv.text = "$year"
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (calendar != null) {
            if (calendar.day == this.currentDay && calendar.month == this.currentMonth && calendar.year == this.currentYear)
            {
                if(currentYear != null && currentMonth != null) {
                    val year = calendar.year
                    if( currentYear != null && year == currentYear) {

                    }
                }
            } else {

            }
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }
}
