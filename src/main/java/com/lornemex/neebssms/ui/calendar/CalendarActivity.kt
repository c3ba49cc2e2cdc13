/*
 * Shows a month calendar that marks every day covered by the user's events fetched from the
 * server, and shows a chosen day's event below it. onCreate sets up the action bar and calls
 * initialize, which reads the stored user ID, starts the asynchronous request, then configures the
 * calendar view and its listener. When the response arrives, each day in each event's date range
 * gets a marker carrying that event, and today's events are shown. Day clicks read those markers
 * back from the calendar view and pass them to populateEvents; month scrolls only change the
 * title.
 */
package com.lornemex.neebssms.ui.calendar

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lornemex.neebssms.R
import com.lornemex.neebssms.entity.CalendarEvent
import com.lornemex.neebssms.util.getApiService
import com.lornemex.neebssms.util.getDates
import com.github.sundeepk.compactcalendarview.CompactCalendarView.CompactCalendarViewListener
import com.github.sundeepk.compactcalendarview.domain.Event
import com.google.gson.Gson
import com.google.gson.JsonArray
import kotlinx.android.synthetic.main.activity_calendar.*
import kotlinx.android.synthetic.main.view_calendar_event.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarActivity : AppCompatActivity() {

    /**
     * Full month name and four-digit year in the device locale, so a clicked day shows only its
     * month and year in the title.
     */
    private val dateFormatForMonth = SimpleDateFormat("MMMM-yyyy", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)

        title = "Calendar"

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        initialize()
    }

    private fun initialize() {
        // With no stored UserID the empty string is used and still sent with the request.
        val userID = getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("UserID", "")!!

        // The request is only enqueued here; its callback runs later on the main thread, after the
        // calendar view below is already configured.
        networkCall(userID)

        calendar_view.setFirstDayOfWeek(Calendar.SUNDAY)
        calendar_view.setShouldDrawDaysHeader(true)
        calendar_view.setUseThreeLetterAbbreviation(true)


        //show the current month as title
        activity_calendar_date_text_view.text = dateFormatForMonth.format(Calendar.getInstance().time)

        calendar_view.setListener(object : CompactCalendarViewListener {

            override fun onDayClick(dateClicked: Date?) {
                activity_calendar_date_text_view.text = dateFormatForMonth.format(dateClicked!!)
                // These are the markers added in networkCall; before the response arrives the list
                // is empty and populateEvents shows the no-event text.
                val events: List<Event> = calendar_view.getEvents(dateClicked)
                populateEvents(events)
            }

            override fun onMonthScroll(firstDayOfNewMonth: Date?) {
                //change title
                activity_calendar_date_text_view.text = dateFormatForMonth.format(firstDayOfNewMonth!!)
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The up button routes here as well, so both ways out use the same slide animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun networkCall(userId: String) {
        getApiService(this).getCalendarEvent(userId).enqueue( object : Callback<JsonArray> {
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(this@CalendarActivity, "Error fetching the data", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                val calendarEvents = response.body()
                // An error status has no body: it is told like a failed request.
                if (calendarEvents == null) {
                    Toast.makeText(this@CalendarActivity, "Error fetching the data", Toast.LENGTH_SHORT).show()
                    return
                }
                val eventsCount = calendarEvents.size()

                // An empty array adds no markers, but today's events are still refreshed below,
                // which shows the no-event text.
                if (eventsCount > 0) {
                    for (index in 0 until eventsCount) {
                        // Each element is parsed into a CalendarEvent on its own, and the same
                        // object becomes the data of every marker in its range.
                        val calendarEvent = Gson().fromJson(response.body()?.get(index), CalendarEvent::class.java)
                        val startDate = calendarEvent.startDate!!
                        val endDate = calendarEvent.endDate!!

                        val datesToMark = getDates(startDate, endDate)

                        // One marker per date that getDates returns for the range, so an event
                        // spanning three days appears on all three.
                        for (date in datesToMark) {
                            val event = Event(ContextCompat.getColor(this@CalendarActivity, R.color.colorPrimaryDark), date.time, calendarEvent)
                            calendar_view.addEvent(event)
                        }
                    }
                }

                //show today's events
                val events: List<Event> = calendar_view.getEvents(Calendar.getInstance().time)
                // Runs after all markers are added, so today's markers from this response are
                // included.
                populateEvents(events)
            }
        })
    }

    /**
     * There is only one set of detail views, so when a day has several events each pass overwrites
     * the last, and the final event in the list is what stays shown.
     */
    fun populateEvents(events: List<Event>) {
        if (events.isNotEmpty()) {
            for (event in events) {

                view_calendar_event_no_event_text_view.visibility = View.GONE
                view_calendar_event_linear_layout.visibility = View.VISIBLE

                // Every marker added in networkCall carries a CalendarEvent as its data, which
                // this cast relies on.
                val calendarEvent = event.data as CalendarEvent

                view_calendar_event_title_text_view.text = ": " + calendarEvent.title
                if (calendarEvent.summary != null) {
                    view_calendar_event_summary_text_view.text = ": " + calendarEvent.summary
                } else {
                    view_calendar_event_summary_text_view.text = ": N/A"
                }

                // Prints both dates as stored in CalendarEvent, joined by "to".
                view_calendar_event_date_text_view.text = ": " + calendarEvent.startDate + " to " + calendarEvent.endDate
            }
        } else {
            view_calendar_event_linear_layout.visibility = View.GONE
            view_calendar_event_no_event_text_view.visibility = View.VISIBLE
        }
    }
}
